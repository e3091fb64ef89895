/*
 * Marks an object whose favorite status can be read and changed.
 */
package com.velnemex.ethanol.repository.auvio.data

interface IFavorite {
    var isFavorite: Boolean
}
