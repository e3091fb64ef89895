/*
 * Program entry for widget lists, implementing IVODItem, IFavorite and IResource alongside
 * IWidgetItem.
 */
package com.velnemex.ethanol.repository.auvio.data

/**
 * The mutable isFavorite and analyticsData fields take part in the generated equals and hashCode,
 * so changing them changes equality.
 */
data class ProgramWidgetItem(
    override val title: String,
    override val images: Image?,
    override val stamp: AuvioStamp?,
    override val parentalRating: ParentalRating,
    override val path: String? = null,
    override var isFavorite: Boolean = false,
    override val resourceType: String,
    override val resourceId: String,
    override var analyticsData: AnalyticsData? = null
) : IWidgetItem, IVODItem, IFavorite, IResource, IAnalyticsDataProvider
