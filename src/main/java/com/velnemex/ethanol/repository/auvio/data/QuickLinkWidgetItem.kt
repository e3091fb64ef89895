/*
 * Labelled link widget item with a non-null path; its analytics data can be attached after
 * construction.
 */
package com.velnemex.ethanol.repository.auvio.data

data class QuickLinkWidgetItem(
        val label: String,
        override val path: String,
        override var analyticsData: AnalyticsData? = null
) : IWidgetItem, IAnalyticsDataProvider
