/*
 * Ignores the width and returns the negated pixel size of 100 dp, e.g. -300 at density 3.
 */
package com.velnemex.auvio.player.ui.mobile

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Lambda

internal class PlayerInterfaceComposableOffset4(
    private val density: Density
) : Lambda<Int>(1), (Int) -> Int {
    override fun invoke(width: Int) = -with(density) { 100.dp.roundToPx() }
}
