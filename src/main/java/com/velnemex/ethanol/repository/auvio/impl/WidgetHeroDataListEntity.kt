/*
 * Holds a hero widget's id, type and its list of mixed item kinds, with a Moshi-generated adapter
 * reading it from JSON.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WidgetHeroDataListEntity(
    override val id: String,
    override val type: String,
    val content: List<IWidgetItemEntity>,
) : IWidgetDataEntity
