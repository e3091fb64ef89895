/*
 * Pairs a favorite's own id with the id and type of the resource it points to.
 */
package com.velnemex.ethanol.repository.auvio.data

data class FavoriteWidgetItem(val id: String, val resourceId: String, val resourceType: String)
