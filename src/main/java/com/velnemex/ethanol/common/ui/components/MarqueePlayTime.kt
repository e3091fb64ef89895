/*
 * An identity function on Long that returns each input unchanged.
 */
package com.velnemex.ethanol.common.ui.components

@PublishedApi
internal object MarqueePlayTime : (Long) -> Long {
    override fun invoke(it: Long) = it
}
