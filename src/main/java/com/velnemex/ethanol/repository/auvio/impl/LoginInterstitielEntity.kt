/*
 * Carries a title, three button labels and a logo URL, parsed from JSON by a Moshi-generated
 * adapter; every field is required and non-null.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginInterstitielEntity(val title: String,
                                   val loginLabel: String,
                                   val registerLabel: String,
                                   val cancelLabel: String,
                                   val logoUrl: String)
