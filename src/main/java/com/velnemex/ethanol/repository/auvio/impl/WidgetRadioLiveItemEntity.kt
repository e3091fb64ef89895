/*
 * Holds a live radio widget item with a nested ChannelEntity; with no defaults, the generated
 * Moshi adapter rejects JSON that lacks any field or has a null value.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WidgetRadioLiveItemEntity(
        override val id: String,
        val title: String,
        val subtitle: String,
        val duration: Int,
        val scheduledFrom: String,
        val channel: ChannelEntity
) : IWidgetItemEntity
