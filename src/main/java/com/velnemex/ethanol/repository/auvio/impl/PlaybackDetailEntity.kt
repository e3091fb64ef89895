package com.velnemex.ethanol.repository.auvio.impl

import com.velnemex.ethanol.repository.auvio.data.Member
import com.squareup.moshi.JsonClass

/**
 * Entity class for Playback detail.
 */
@JsonClass(generateAdapter = true)
data class PlaybackDetailEntity(
    val id: String,
    val assetId: String?,
    val type: String?,
    val title: String?,
    val subtitle: String?,
    val description: String?,
    val shortDescription: String?,
    val publishedFrom: String?,
    val publishedTo: String?,
    val scheduledFrom: String?,
    val scheduledTo: String?,
    val channel: ChannelEntity?,
    val category: CategoryEntity?,
    val duration: Int?,
    override val rating: String?,
    val hasAudioDescriptions: Boolean?,
    val hasMultilingualVersions: Boolean?,
    val hasSubtitles: Boolean?,
    val tags: List<TagEntity>?,
    val casting: List<Member>?,
    val logo: LogoEntity?,
    val background: ImageEntity?,
    val geoloc: GeolocEntity?,
    val program: PlaybackProgramEntity?,
    val next: PlaybackProgramEntity?,
    val previous: PlaybackProgramEntity?,
    val products: List<ProductEntity>?,
    val isAdReplacement: Boolean = false,
    val streamId: String?
) : IRatable
