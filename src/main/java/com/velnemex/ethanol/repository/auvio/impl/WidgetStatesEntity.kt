/*
 * Groups the widget's empty and guest states; the JSON must contain both.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WidgetStatesEntity(
        val empty: WidgetStateEntity,
        val guest: WidgetStateEntity
)
