/*
 * Holds one premium widget entry; isFavorite and analyticsData are var, so they can change after
 * construction, while products may be null.
 */
package com.velnemex.ethanol.repository.auvio.data

data class MediaPremiumWidgetItem(
	override val title: String,
	override val images: Image?,
	override val stamp: AuvioStamp?,
	override val parentalRating: ParentalRating,
	override val path: String? = null,
    override var isFavorite: Boolean = false,
    override val products: List<Product>?,
    override val isPremium: Boolean,
	override var analyticsData: AnalyticsData? = null,
) : IWidgetItem, IVODItem, IFavorite, IPremiumable, IAnalyticsDataProvider
