/*
 * A generic list widget with id, type, title, an optional item list and an optional
 * call-to-action, decodable by a generated Moshi adapter.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WidgetDataListEntity(
    override val id: String,
    override val type: String,
    val title: String,
    val content: List<IWidgetItemEntity>?,
    val cta: WidgetCTAEntity?
): IWidgetDataEntity
