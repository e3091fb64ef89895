/*
 * Exposes two composable values, each pointing to a lambda that shows LogoutCentive with its
 * default arguments.
 */
package com.velnemex.ethanol.user.ui.mobile

import androidx.compose.runtime.Composable

object `ComposableSingletons$LogoutCentiveScreenKt` {
  internal val lambda_1: @Composable () -> Unit = ComposableSingletonsLogoutCentiveScreen1

  internal val lambda_2: @Composable () -> Unit = ComposableSingletonsLogoutCentiveScreen2
}
