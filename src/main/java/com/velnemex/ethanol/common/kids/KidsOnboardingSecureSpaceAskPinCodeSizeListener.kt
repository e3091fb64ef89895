/*
 * Layout callback that stores a composable's measured size in shared mutable state, so the
 * secure-space PIN code screen can read the current size.
 */
package com.velnemex.ethanol.common.kids

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize

private class KidsOnboardingSecureSpaceAskPinCodeSizeListener(
    private val sizeState: MutableState<IntSize>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Each call replaces the earlier size outright.
        sizeState.value = coordinates.size
    }
}
