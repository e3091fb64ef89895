/*
 * One page read from JSON: id, pageType and widgets are required, while content and layout may be
 * null.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PageDataEntity(
    val id: String,
    val pageType: String,
    val widgets: List<PageWidgetEntity>,
    val content: IPageContentEntity?,
    val layout: String?,
)
