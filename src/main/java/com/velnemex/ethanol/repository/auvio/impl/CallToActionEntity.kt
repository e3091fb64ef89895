/*
 * Moshi-generated data class with a required label and a nullable url.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CallToActionEntity(
    val label: String,
    val url: String?
)
