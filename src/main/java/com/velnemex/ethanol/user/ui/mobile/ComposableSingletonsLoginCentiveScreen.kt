/*
 * Exposes two composable values, each pointing to a lambda that shows LoginCentive with its
 * default arguments.
 */
package com.velnemex.ethanol.user.ui.mobile

import androidx.compose.runtime.Composable

object `ComposableSingletons$LoginCentiveScreenKt` {
  internal val lambda_1: @Composable () -> Unit = ComposableSingletonsLoginCentiveScreen1

  internal val lambda_2: @Composable () -> Unit = ComposableSingletonsLoginCentiveScreen2
}
