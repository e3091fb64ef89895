/*
 * Implements IPageContentEntity with nullable id, pageType and title, while decoding requires
 * subtitle, description and background; cta may be null.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PremiumPageContentEntity(
   override val id: String?,
   override val pageType: String?,
   override val title: String?,
   val subtitle: String,
   val description: String,
   val cta: CallToActionEntity?,
   val background: ImageEntity
): IPageContentEntity
