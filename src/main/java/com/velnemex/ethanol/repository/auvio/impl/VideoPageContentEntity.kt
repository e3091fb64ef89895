/*
 * Moshi model of page content that implements IPageContentEntity and IRatable through its
 * overridden id, pageType, title and rating. Its other fields hold text, dates, duration, nested
 * entities, cast members and feature flags.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.velnemex.ethanol.repository.auvio.data.Member
import com.squareup.moshi.JsonClass

/**
 * Non-nullable fields such as subtitle, description, background, duration and tags make the
 * generated adapter throw when the JSON holds null for them.
 */
@JsonClass(generateAdapter = true)
data class VideoPageContentEntity(
    override val id: String?,
    override val pageType: String?,
    override val title: String?,
    val subtitle: String,
    val description: String,
    val publishedFrom: String?,
    val publishedTo: String?,
    val releaseDate: String?,
    val background: ImageEntity,
    val channel: ChannelEntity?, // Could be null
    val category: CategoryEntity?, // Could be null
    val duration: Int,
    override val rating: String?, // can be null
    val hasAudioDescriptions: Boolean,
    val hasMultilingualVersions: Boolean,
    val program: WidgetProgramItemEntity?,
    val hasSubtitles: Boolean,
    val tags: List<TagEntity>,
    val casting: List<Member>,
    val logo: LogoEntity?,
    val isPremium: Boolean?,
    val products: List<ProductEntity>?
) : IPageContentEntity, IRatable
