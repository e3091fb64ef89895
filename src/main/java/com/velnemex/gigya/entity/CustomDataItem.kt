/*
 * One key and value pair of custom consent data, both strings.
 */
package com.velnemex.gigya.entity

data class CustomDataItem(
    val key: String,
    val value: String
)
