/*
 * Category widget item parsed by Moshi, giving IWidgetItemEntity its id alongside a label,
 * illustration and path.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WidgetCategoryItemEntity(
    override val id: String,
    val label: String,
    val illustration: ImageEntity,
    val path: String,
) : IWidgetItemEntity
