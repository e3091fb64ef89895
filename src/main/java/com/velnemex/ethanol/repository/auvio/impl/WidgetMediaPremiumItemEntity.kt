/*
 * Holds one premium widget item read from JSON by a Moshi-generated adapter. Unlike the media
 * item, path must be non-null. Products may be null, and categoryLabel falls back to an empty
 * string when absent.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WidgetMediaPremiumItemEntity(
        override val id: String,
        val title: String,
        val illustration: ImageEntity?,
        val stamp: StampEntity?,
        override val rating: String?,
        val path: String,
        val duration: Int,
        val categoryLabel: String = "",
        val products: List<ProductEntity>?
) : IWidgetItemEntity, IRatable
