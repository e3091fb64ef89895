/*
 * Channel widget item parsed by Moshi; its logo may be null, while id, label and path are
 * required.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WidgetChannelItemEntity(
    override val id: String,
    val label: String,
    val logo: LogoEntity?,
    val path: String,
) : IWidgetItemEntity
