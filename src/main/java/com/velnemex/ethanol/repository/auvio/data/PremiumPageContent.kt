/*
 * Premium page text and background, exposing title and background through IPageContent, with an
 * optional call to action.
 */
package com.velnemex.ethanol.repository.auvio.data

data class PremiumPageContent(
    override val title: String?,
    val subtitle: String,
    val description: String,
    override val background: Image?,
    val callToAction: CallToAction?
) : IPageContent
