package com.velnemex.ethanol.repository.auvio.data

/**
 * A widget item for placeholders.
 */
data class PlaceholderWidgetItem(
    val state: WidgetState,
    override val path: String?,
    override var analyticsData: AnalyticsData? = null
) : IWidgetItem, IAnalyticsDataProvider
