/*
 * Premium page for a single product: adds id, logo, optional IOffer, incentive label and filter to
 * the shared page fields.
 */
package com.velnemex.ethanol.repository.auvio.data

data class PremiumProductPageContent(
    override val title: String?,
    val id: String,
    val subtitle: String,
    val description: String,
    override val background: Image?,
    val logo: Image?,
    val offer: IOffer?,
    val incentiveLabel: String?,
    val filter: WidgetFilter?
) : IPageContent
