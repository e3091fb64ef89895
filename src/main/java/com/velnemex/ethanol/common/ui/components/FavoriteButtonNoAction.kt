/*
 * A shared () -> Unit object whose invoke has an empty body.
 */
package com.velnemex.ethanol.common.ui.components

@PublishedApi
internal object FavoriteButtonNoAction : () -> Unit {
    override fun invoke() {}
}
