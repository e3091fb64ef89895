/*
 * Wraps the list of collection widgets that a search result carries.
 */
package com.velnemex.ethanol.repository.auvio.data

data class Search(
    val widgets: List<CollectionWidgetContent>
)
