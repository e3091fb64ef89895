/*
 * Page content with an optional title and background image, plus optional category and period
 * filter lists.
 */
package com.velnemex.ethanol.repository.auvio.data

data class MosaicPageContent(
    override val title: String?,
    override val background: Image?,
    val categoryFilters: List<MosaicFilterItem>?,
    val periodFilters: List<MosaicFilterItem>?,
) : IPageContent
