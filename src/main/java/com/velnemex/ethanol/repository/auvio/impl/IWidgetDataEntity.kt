/*
 * Contract for widget data carrying a non-null id and type.
 */
package com.velnemex.ethanol.repository.auvio.impl

interface IWidgetDataEntity {
    val id: String
    val type: String
}
