/*
 * Holds a widget call-to-action's label, path and action, plus a mutable item type.
 */
package com.velnemex.ethanol.repository.auvio.data

data class WidgetCTA(
    val label: String?,
    val path: String?,
    val action: String?,
    var type: IWidgetItem? = null
)
