package com.velnemex.ethanol.user.ui.mobile

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Transparent surface wrapping the register screen content.
 */
internal val ComposableSingletonsRegisterScreen2: @Composable () -> Unit = {
  Surface(
    color = Color.Transparent,
    content = ComposableSingletonsRegisterScreen1
  )
}
