/*
 * Layout callback that writes a node's measured size into a Compose state, so anything reading
 * that state recomposes when it changes.
 */
package com.velnemex.ethanol.user.ui.mobile

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize

private class ModifyPinSizeListener(
    private val sizeState: MutableState<IntSize>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // The size is the node's measured width and height in pixels.
        sizeState.value = coordinates.size
    }
}
