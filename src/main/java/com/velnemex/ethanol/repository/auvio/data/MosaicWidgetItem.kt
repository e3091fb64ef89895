/*
 * Widget item where only type and content path are required; path and analytics data default to
 * null.
 */
package com.velnemex.ethanol.repository.auvio.data

data class MosaicWidgetItem(
    val title: String?,
    val subtitle: String?,
    val type: String,
    val contentPath: String,
    override val path: String? = null,
    override var analyticsData: AnalyticsData? = null,
    ) : IWidgetItem, IAnalyticsDataProvider
