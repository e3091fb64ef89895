/*
 * Mosaic page content read from JSON; it fills the IPageContentEntity fields and adds nullable
 * filters.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MosaicPageContentEntity(
    override val id: String?,
    override val pageType: String?,
    override val title: String?,
    val filters: MosaicFilters?
): IPageContentEntity
