/*
 * Widget item whose path defaults to null and whose analyticsData stays reassignable after
 * construction.
 */
package com.velnemex.ethanol.repository.auvio.data

data class TabListWidgetItem(
    val title: String,
    val subtitle: String,
    val type: String,
    override val path: String? = null,
    override var analyticsData: AnalyticsData? = null
) : IWidgetItem, IAnalyticsDataProvider
