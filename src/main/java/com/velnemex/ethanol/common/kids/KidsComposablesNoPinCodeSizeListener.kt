package com.velnemex.ethanol.common.kids

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize

// Stores the measured size of the laid-out content into the given state
internal class KidsOnboardingSecureSpaceNoPinCodeSizeListener(
  private val size: MutableState<IntSize>
) : (LayoutCoordinates) -> Unit {
  /**
   * Writing the state on each layout callback recomposes its readers; size is in pixels.
   */
  override fun invoke(coordinates: LayoutCoordinates) {
    size.value = coordinates.size
  }
}
