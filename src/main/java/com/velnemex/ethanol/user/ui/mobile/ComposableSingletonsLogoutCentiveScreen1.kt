package com.velnemex.ethanol.user.ui.mobile

import androidx.compose.runtime.Composable

/**
 * Shows [LogoutCentive] with its default arguments.
 */
internal val ComposableSingletonsLogoutCentiveScreen1: @Composable () -> Unit = {
  LogoutCentive()
}
