/*
 * Represents one live radio airing as a widget item, carrying its channel, schedule dates and
 * duration alongside mutable favourite and analytics state.
 */
package com.velnemex.ethanol.repository.auvio.data

import java.util.Date

/**
 * WidgetItem implementation class for Live Radio which handles [IFavorite] and [IAiring] interface
 */
data class RadioLiveWidgetItem(
    val id: String,
    val title: String,
    val radioChannel: Channel.RadioChannel?,
    val subtitle: String,
    val scheduledFrom: Date,
    override val duration: Int,
    override val start: Date,
    override val path: String? = null,
    override var isFavorite: Boolean = false,
    override var analyticsData: AnalyticsData? = null,
    override val scheduleAt: Date,
    override val scheduleTo: Date
) : IWidgetItem, IAiring, IFavorite, IAnalyticsDataProvider, ILive {
    /**
     * The bookmark state is the favourite flag itself, so setting isFavorite changes what this
     * returns and no separate bookmark is stored.
     */
    override fun hasBookmark(): Boolean {
        return isFavorite
    }
}
