/*
 * Explore page content for IPageContentEntity: id, pageType, title nullable; searchForm required.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExplorePageContentEntity(
    override val id: String?,
    override val pageType: String?,
    override val title: String?,
    val searchForm: SearchFormEntity
) : IPageContentEntity
