package com.velnemex.ethanol.user.ui.mobile

import androidx.compose.runtime.Composable

/**
 * Shows [RegisterScreen]; used as the content of a transparent [androidx.compose.material.Surface].
 */
internal val ComposableSingletonsRegisterScreen1: @Composable () -> Unit = {
  RegisterScreen()
}
