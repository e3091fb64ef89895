/*
 * Widget item with a title and optional images; path and analyticsData are null unless given.
 */
package com.velnemex.ethanol.repository.auvio.data

data class CategoryWidgetItem(
    val title: String,
    val images: Image?,
    override val path: String? = null,
    override var analyticsData: AnalyticsData? = null
) : IWidgetItem, IAnalyticsDataProvider
