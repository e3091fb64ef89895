/*
 * Moshi model of one widget response: meta and links may be null, but status and data must be
 * present.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WidgetEntity(
    val status: Int,
    val meta: WidgetMetaEntity?,
    val links: WidgetLinksEntity?,
    val data: IWidgetDataEntity,
)
