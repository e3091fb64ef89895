/*
 * Premium product page content, read by Moshi's generated adapter and exposed through
 * IPageContentEntity.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

/**
 * Subtitle, description, background and productOffering are non-null, so parsing fails if any of
 * them is missing or null.
 */
@JsonClass(generateAdapter = true)
data class PremiumProductPageContentEntity(
    override val id: String?,
    override val pageType: String?,
    override val title: String?,
    val subtitle: String,
    val description: String,
    val background: ImageEntity,
    val logo: ImageEntity?,
    val productOffering: ProductOfferingEntity,
    val durationLabel: String?,
    val promotion: String?,
    val salesIncentiveLabel: String?,
    val salesIncentiveAltLabel: String?,
    val widgetFilter: WidgetFilterEntity?
) : IPageContentEntity
