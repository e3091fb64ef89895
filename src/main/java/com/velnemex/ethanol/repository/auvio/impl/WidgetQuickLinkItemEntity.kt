/*
 * Holds a quick-link widget item with a label and a path, and is parsed by a Moshi-generated
 * adapter; when the JSON omits id, the Kotlin default applies.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WidgetQuickLinkItemEntity(
        override val id: String = "",
        val label: String,
        val path: String
) : IWidgetItemEntity
