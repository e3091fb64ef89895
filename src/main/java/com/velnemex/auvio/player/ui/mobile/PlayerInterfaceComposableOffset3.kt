/*
 * Returns minus 100 dp in pixels for this density, ignoring width, e.g. -200 at density 2.
 */
package com.velnemex.auvio.player.ui.mobile

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Lambda

internal class PlayerInterfaceComposableOffset3(
    private val density: Density
) : Lambda<Int>(1), (Int) -> Int {
    override fun invoke(width: Int) = -with(density) { 100.dp.roundToPx() }
}
