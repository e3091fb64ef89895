/*
 * Holds an item that implements IWidgetItem and IAnalyticsDataProvider. path defaults to null, and
 * analyticsData is a mutable var that also starts null.
 */
package com.velnemex.ethanol.repository.auvio.data

data class WidgetSeasonItem(
    val id: String,
    val title: String?,
    val subtitle: String?,
    val type: String,
    val contentPath: String,
    override val path: String? = null,
    override var analyticsData: AnalyticsData? = null
) : IWidgetItem, IAnalyticsDataProvider
