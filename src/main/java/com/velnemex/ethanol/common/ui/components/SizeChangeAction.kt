/*
 * Layout callback that writes the laid-out node's measured size into the given state. Anything
 * that reads this state sees the latest size.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize

private class SizeChangeAction(
    private val sizeState: MutableState<IntSize>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        sizeState.value = coordinates.size
    }
}
