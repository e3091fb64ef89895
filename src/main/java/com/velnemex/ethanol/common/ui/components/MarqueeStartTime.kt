/*
 * A Long-to-Long function that hands back its argument as is.
 */
package com.velnemex.ethanol.common.ui.components

@PublishedApi
internal object MarqueeStartTime : (Long) -> Long {
    override fun invoke(it: Long) = it
}
