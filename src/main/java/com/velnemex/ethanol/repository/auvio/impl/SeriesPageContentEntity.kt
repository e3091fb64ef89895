/*
 * Models a series page that a generated Moshi adapter decodes and that is exposed through
 * IPageContentEntity.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

/**
 * A missing or null description, type or category makes parsing fail, while an absent media
 * defaults to null.
 */
@JsonClass(generateAdapter = true)
data class SeriesPageContentEntity(
    override val id: String?,
    override val pageType: String?,
    override val title: String?,
    val logo: LogoEntity?,
    val logoPartner: LogoEntity?,
    val description: String,
    val background: ImageEntity?,
    val type: String,
    val videoCount: Double?,
    val seasonCount: Double?,
    val channel: ChannelEntity?,
    val category: CategoryEntity,
    val additionalLinks: List<AdditionalLinkEntity>?,
    val media: IWidgetItemEntity? = null
) : IPageContentEntity
