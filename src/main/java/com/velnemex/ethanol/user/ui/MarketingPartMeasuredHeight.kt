/*
 * Layout callback that writes the laid-out element's height, in pixels, into the shared
 * MutableState on every call.
 */
package com.velnemex.ethanol.user.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

internal class MarketingPartMeasuredHeight(
    private val imageHeight: MutableState<Int>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        imageHeight.value = coordinates.size.height
    }
}
