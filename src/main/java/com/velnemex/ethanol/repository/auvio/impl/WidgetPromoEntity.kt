/*
 * Moshi JSON model of a promo widget item in which every field is nullable; its item id comes from
 * mediaId.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WidgetPromoEntity(
        val title: String?,
        val subtitle: String?,
        val description: String?,
        val externalUrl: String?,
        val deeplink: String?,
        val mediaId: String?,
        val stamp: StampEntity?,
        val promoType: String?,
        val image: ImageEntity?,
        val logo: ImageEntity?,
        val backgroundColor: String?,
        val path: String?
) : IWidgetItemEntity {
    /**
     * Computed rather than parsed, so it fulfils the widget item id contract; all promos lacking a
     * mediaId end up sharing the same id.
     */
    override val id: String
        get() = mediaId
                ?: "" // empty string when there is no media id
}
