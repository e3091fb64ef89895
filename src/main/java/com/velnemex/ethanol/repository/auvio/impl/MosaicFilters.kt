/*
 * Category and period filter lists for a mosaic page, each of which may be null.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MosaicFilters(
    val categories: List<MosaicCategoryFilterItemEntity>?,
    val periods: List<MosaicPeriodFilterItemEntity>?,
)
