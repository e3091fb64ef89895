/*
 * Banner widget data whose clickability follows its link.
 */
package com.velnemex.ethanol.repository.auvio.data

data class BannerWidgetContent(
    val title: String,
    val description: String,
    val images: Image? = null,
    val link: Link = Link(),
    override var analyticsData: AnalyticsData?
) : IWidgetContent, IAnalyticsDataProvider {
    /**
     * Set once at construction and left out of equals and hashCode.
     */
    val clickable = link.hasLink
}
