/*
 * Widget item for a hero entry in which every field is nullable. Path and analytics data default
 * to null, and analytics data can be reassigned later.
 */
package com.velnemex.ethanol.repository.auvio.data

data class HeroWidgetItem(
    val id: String?,
    val pathTitle: String?,
    val title: String?,
    val subtitle: String?,
    val images: Image?,
    val hero: Image?,
    val resourceType: String?,
    override val path: String? = null,
    override var analyticsData: AnalyticsData? = null
) : IWidgetItem, IAnalyticsDataProvider
