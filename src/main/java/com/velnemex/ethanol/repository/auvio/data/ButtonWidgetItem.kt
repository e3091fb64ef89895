/*
 * Button widget item with a title, optional path and analytics data.
 */
package com.velnemex.ethanol.repository.auvio.data

data class ButtonWidgetItem(
    val title: String,
    override val path: String? = null,
    override var analyticsData: AnalyticsData? = null
) : IWidgetItem, IAnalyticsDataProvider
