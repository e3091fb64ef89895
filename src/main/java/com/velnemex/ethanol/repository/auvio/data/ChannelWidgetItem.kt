/*
 * Widget item pairing a title with an optional video channel; analyticsData can be reassigned
 * after construction.
 */
package com.velnemex.ethanol.repository.auvio.data

data class ChannelWidgetItem(
    val title: String,
    val channel: Channel.VideoChannel?,
    override val path: String? = null,
    override var analyticsData: AnalyticsData? = null
) : IWidgetItem, IAnalyticsDataProvider
