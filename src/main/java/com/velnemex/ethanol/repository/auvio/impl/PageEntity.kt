/*
 * Response envelope for a page request: status, optional metadata, and the required page data.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PageEntity(
  override val status: Int,
  override val meta: MetadataEntity?,
  override val data: PageDataEntity
) : IBFFResponse<PageDataEntity>
