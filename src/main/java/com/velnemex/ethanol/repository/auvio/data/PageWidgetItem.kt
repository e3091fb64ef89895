/*
 * Widget item like MosaicWidgetItem but with an optional call-to-action and optional empty and
 * guest states; only type and content path are required.
 */
package com.velnemex.ethanol.repository.auvio.data

data class PageWidgetItem(
    val title: String?,
    val subtitle: String?,
    val type: String,
    val contentPath: String,
    override val path: String? = null,
    val cta: WidgetCTA? = null,
    val emptyState: WidgetState? = null,
    val guestState: WidgetState? = null,
    override var analyticsData: AnalyticsData? = null,
    ) : IWidgetItem, IAnalyticsDataProvider
