/*
 * Exposes two composables: one shows RegisterScreen, the other wraps that same lambda in a
 * transparent Surface.
 */
package com.velnemex.ethanol.user.ui.mobile

import androidx.compose.runtime.Composable

object `ComposableSingletons$RegisterScreenKt` {
  internal val lambda_1: @Composable () -> Unit = ComposableSingletonsRegisterScreen1

  internal val lambda_2: @Composable () -> Unit = ComposableSingletonsRegisterScreen2
}
