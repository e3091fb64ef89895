/*
 * Holds one widget display state: a description, icon and background images, and a call-to-action
 * that may be null.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WidgetStateEntity(
        val description: String,
        val icon: ImageEntity,
        val background: ImageEntity,
        val cta: WidgetCTAEntity?
)
