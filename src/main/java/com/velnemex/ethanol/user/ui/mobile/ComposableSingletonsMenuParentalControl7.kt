package com.velnemex.ethanol.user.ui.mobile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Semi-transparent black overlay filling the available space.
 */
internal val ComposableSingletonsMenuParentalControl7: @Composable () -> Unit = {
  Box(
    modifier =
    Modifier.fillMaxSize()
      .background(Color(0xCC000000))
  )
}
