/*
 * Product offer shown as a widget item, whose price and duration label satisfy IOffer; path
 * defaults to null and analyticsData stays mutable after construction.
 */
package com.velnemex.ethanol.repository.auvio.data

data class ProductOfferWidgetItem(
    val title: String,
    val images: Image?,
    val promotion: String,
    override val durationLabel: String,
    override val price: Price,
    val stamp: AuvioStamp,
    override val path: String? = null,
    override var analyticsData: AnalyticsData? = null,
    val productId: String
) : IWidgetItem, IOffer, IAnalyticsDataProvider
