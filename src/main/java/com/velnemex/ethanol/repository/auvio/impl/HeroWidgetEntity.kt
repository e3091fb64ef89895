/*
 * Hero widget item: only id and title are required; other fields accept null; an absent path
 * defaults to null.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HeroWidgetEntity(
    override val id: String,
    val title: String,
    val subtitle: String?,
    val type: String?,
    val pathTitle: String?,
    val illustration: ImageEntity?,
    val hero: ImageEntity?,
    val resourceType: String?,
    val path: String? = null
) : IWidgetItemEntity
