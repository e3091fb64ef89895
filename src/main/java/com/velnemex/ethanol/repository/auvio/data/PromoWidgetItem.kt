/*
 * Holds one promotional widget entry. Every text, link, media, image and colour field is nullable,
 * and analyticsData is mutable so it can be attached after construction.
 */
package com.velnemex.ethanol.repository.auvio.data

data class PromoWidgetItem(
    val title: String?,
    val subtitle: String?,
    val description: String?,
    val externalUrl: String?,
    val deeplink: String?,
    val mediaId: String?,
    val promoType: String?,
    val stamp: AuvioStamp?,
    val images: Image?,
    val logo: Image?,
    val backgroundColor: String?,
    override val path: String?,
    override var analyticsData: AnalyticsData? = null
) : IWidgetItem, IAnalyticsDataProvider
