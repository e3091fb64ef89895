/*
 * Holds a search form's content path and placeholder text, decoded by Moshi.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchFormEntity(
    val contentPath: String,
    val placeholder: String
)
