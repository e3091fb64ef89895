/*
 * Holds one live page's content as parsed from JSON. It exposes id, page type, title and rating
 * through IPageContentEntity and IRatable, so it can be handled alongside other page content
 * types, and its nested JSON objects map to their own entity classes.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.velnemex.ethanol.repository.auvio.data.Member
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this adapter at build time. Subtitle, description, background, duration, the
 * three flags, tags, casting and both schedule strings are non-null and have no defaults, so a
 * payload missing any of them fails to parse.
 */
@JsonClass(generateAdapter = true)
data class LivePageContentEntity(override val id: String?,
                                 override val pageType: String?,
                                 override val title: String?,
                                 val subtitle: String,
                                 val description: String,
                                 val releaseDate: String?,
                                 val background: ImageEntity,
                                 val channel: ChannelEntity?,
                                 val category: CategoryEntity?,
                                 val program: WidgetProgramItemEntity?,
                                 val duration: Int,
                                 override val rating: String?,
                                 val hasAudioDescriptions: Boolean,
                                 val hasMultilingualVersions: Boolean,
                                 val hasSubtitles: Boolean,
                                 val tags: List<TagEntity>,
                                 val casting: List<Member>,
                                 val scheduledFrom: String,
                                 val scheduledTo: String,
                                 val logo: LogoEntity?) : IPageContentEntity, IRatable
