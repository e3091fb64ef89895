/*
 * Offset function that ignores its size argument and returns minus 100 dp in pixels, e.g. -200 at
 * density 2.
 */
package com.velnemex.auvio.player.ui

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

internal class PlayerInterfaceOffsetLambda3(
    private val density: Density
) :
    (Int) -> Int {
    override fun invoke(it: Int): Int {
        return -with(density) {
            100.dp.roundToPx()
        }
    }
}
