package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

/**
 * The defaults cover only absent fields; an explicit null title or path still fails parsing.
 */
@JsonClass(generateAdapter = true)
data class WidgetProgramItemEntity(
        override val id: String,
        val resourceType: String,
        // optional title, empty when absent
        val title: String = "",
        val illustration: ImageEntity?,
        val stamp: StampEntity?,
        override val rating: String?,
        // optional path, empty when absent
        val path: String = ""
) : IWidgetItemEntity, IRatable
