/*
 * Immutable description, icon and background values, where only cta may be null.
 */
package com.velnemex.ethanol.repository.auvio.data

data class WidgetState(
    val description: String,
    val icon: Image,
    val background: Image,
    val cta: WidgetCTA?
)
