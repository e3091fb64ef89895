/*
 * Moshi-generated JSON model wrapping optional paging metadata for widget responses.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WidgetMetaEntity(
        val page: WidgetMetaPageEntity?
)
