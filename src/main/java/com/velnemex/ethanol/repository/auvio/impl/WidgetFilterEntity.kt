/*
 * Moshi model of one widget filter, holding a label and a field label.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WidgetFilterEntity (
    val label: String,
    val fieldLabel: String,
)
