/*
 * Holds tab-list widget data whose content is a list of WidgetSeasonItemEntity, with id and type
 * overriding IWidgetDataEntity members.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WidgetTabListEntity(
        override val id: String,
        override val type: String,
        val title: String,
        val content: List<WidgetSeasonItemEntity>
) : IWidgetDataEntity
