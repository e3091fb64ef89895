/*
 * Offline data for a program: its card, optional page content and the list of its media entries.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass
import content.CardEntity

@JsonClass(generateAdapter = true)
internal data class OfflineProgramDataEntity(
    val programCard: CardEntity,
    val programPageContent: SimplePageContentEntity?,
    val medias: List<OfflineProgramMediaDataEntity>,
)
