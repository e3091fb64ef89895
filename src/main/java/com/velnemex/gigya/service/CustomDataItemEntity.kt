/*
 * Key-value pair from a custom-data list; both parts are required and non-null.
 */
package com.velnemex.gigya.service

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomDataItemEntity(
    val key: String,
    val value: String,
)
