/*
 * Audio page content parsed from JSON by a Moshi-generated adapter, exposing id, pageType, title
 * and rating through IPageContentEntity and IRatable.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.velnemex.ethanol.repository.auvio.data.Member
import com.squareup.moshi.JsonClass

/**
 * Non-nullable fields such as subtitle, description, duration and tags must be present in the
 * JSON, unlike the nullable ones.
 */
@JsonClass(generateAdapter = true)
data class AudioPageContentEntity(
    override val id: String?,
    override val pageType: String?,
    override val title: String?,
    val subtitle: String,
    val description: String,
    val publishedFrom: String?,
    val publishedTo: String?,
    val releaseDate: String?,
    val background: ImageEntity?,
    val channel: ChannelEntity?,
    val category: CategoryEntity?,
    val duration: Int,
    val program: WidgetProgramItemEntity?,
    override val rating: String?,
    val hasAudioDescriptions: Boolean,
    val hasMultilingualVersions: Boolean,
    val hasSubtitles: Boolean,
    val tags: List<TagEntity>,
    val casting: List<Member>,
    val logo: LogoEntity?,
) : IPageContentEntity, IRatable
