/*
 * Halves an integer with truncation toward zero, so 7 gives 3.
 */
package com.velnemex.auvio.player.ui.mobile

object InterfacePodscastHalfFirst : (Int) -> Int {
    override fun invoke(value: Int) = value / 2
}
