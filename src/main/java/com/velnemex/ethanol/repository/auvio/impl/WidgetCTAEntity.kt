/*
 * Moshi-parsed call-to-action holding a required path and label, with an action that may be null.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WidgetCTAEntity(
    val path: String,
    val label: String,
    val action: String?,
)
