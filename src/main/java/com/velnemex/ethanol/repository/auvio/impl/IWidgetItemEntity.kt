package com.velnemex.ethanol.repository.auvio.impl

/**
 * Marker for an item inside a widget's data array.
 */
interface IWidgetItemEntity {
    /**
     * Every item needs a non-null id, even when its other fields are absent.
     */
    val id: String
}
