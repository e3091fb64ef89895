/*
 * A concrete media widget item carrying display metadata, accessibility flags, cast and tags, plus
 * a resource type and id, to fill the IMediaWidgetItem, IFavorite and IAnalyticsDataProvider
 * contracts.
 */
package com.velnemex.ethanol.repository.auvio.data

/**
 * isFavorite and analyticsData are var, so they can change after creation; because data-class
 * equality includes them, toggling a favorite changes equals and hashCode.
 */
data class BaseMediaWidgetItem(
    override val title: String,
    override val subtitle: String,
    override val parentalRating: ParentalRating,
    override val images: Image?,
    override val stamp: AuvioStamp?,
    override val releaseDate: String? = null,
    override val category: MediaCategory?,
    override val channel: Channel.VideoChannel?,
    override val path: String? = null,
    override val duration: Int?,
    override val description: String? = null,
    override val hasSubtitle: Boolean,
    override val hasAudioDescriptions: Boolean,
    override val hasMultilingualVersions: Boolean,
    override val casting: List<Member> = listOf(),
    override val tags: List<String> = listOf(),
    override var isFavorite: Boolean = false,
    override val resourceType: String,
    override val resourceId: String,
    override var analyticsData: AnalyticsData? = null
) : IMediaWidgetItem, IFavorite, IAnalyticsDataProvider
