package com.velnemex.ethanol.user.ui.mobile

import androidx.compose.runtime.Composable

/**
 * Shows [LoginCentive] with its default arguments.
 */
internal val ComposableSingletonsLoginCentiveScreen1: @Composable () -> Unit = {
  LoginCentive()
}
