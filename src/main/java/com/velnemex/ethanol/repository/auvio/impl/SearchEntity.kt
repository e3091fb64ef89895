/*
 * Search response that fulfils IBFFResponse with a widget-list payload, where only meta may be
 * null or missing.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchEntity(
    override val status: Int,
    override val meta: MetadataEntity?,
    override val data: List<IWidgetDataEntity>,
) : IBFFResponse<List<IWidgetDataEntity>>
