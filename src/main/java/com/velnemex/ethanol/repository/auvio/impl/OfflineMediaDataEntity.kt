/*
 * Holds one media's offline data: the media card and page details are required, while the program
 * card and season details are optional.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass
import content.CardEntity
import content.PageDetailsEntity

@JsonClass(generateAdapter = true)
data class OfflineMediaDataEntity(
    val mediaCard: CardEntity,
    val pageDetails: PageDetailsEntity,
    val programCard: CardEntity?,
    val seasonDetails: OfflineSeasonDetailsEntity?,
)
