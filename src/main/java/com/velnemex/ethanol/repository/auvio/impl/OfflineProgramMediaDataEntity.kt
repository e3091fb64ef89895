/*
 * Holds one offline program media record: a required card and page content, plus optional metadata
 * and season details.
 */
package com.velnemex.ethanol.repository.auvio.impl

import card.CardEntity
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class OfflineProgramMediaDataEntity(
    val card: CardEntity,
    val pageContent: VideoPageContentEntity,
    val meta: MetadataEntity?,
    val seasonDetails: OfflineSeasonDetailsEntity?
)
