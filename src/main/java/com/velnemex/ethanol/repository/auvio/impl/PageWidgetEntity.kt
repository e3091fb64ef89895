/*
 * One entry in a page's widget list. Subtitle, cta and states may be null, but the other fields
 * are required.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PageWidgetEntity(
  override val id: String,
  val title: String,
  val subtitle: String?,
  val type: String,
  val contentPath: String,
  val cta: WidgetCTAEntity?,
  val states: WidgetStatesEntity?,
) : IWidgetItemEntity
