/*
 * Moshi JSON model of a product offer widget item; no field is nullable or defaulted, so a missing
 * or null key fails parsing.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WidgetProductOfferItemEntity(
        override val id: String,
        val label: String,
        val illustration: ImageEntity,
        val promotionShortLabel: String,
        val durationLabel: String,
        val productOffering: ProductOfferingEntity,
        val stamp: StampEntity,
        val path: String
) : IWidgetItemEntity
