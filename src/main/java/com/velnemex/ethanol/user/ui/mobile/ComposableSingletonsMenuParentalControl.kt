/*
 * Collects seven composable values for the parental control menu: six draw one of two rating
 * images, either plain or tinted yellow, and one draws a semi-transparent black overlay.
 */
package com.velnemex.ethanol.user.ui.mobile

import androidx.compose.runtime.Composable

object `ComposableSingletons$MenuParentalControlKt` {
  /**
   * Each image lambda ignores its String argument; lambdas 1 and 5 draw the same image, as do 2
   * and 6.
   */
  internal val lambda_1: @Composable (String) -> Unit = ComposableSingletonsMenuParentalControl1

  internal val lambda_2: @Composable (String) -> Unit = ComposableSingletonsMenuParentalControl2

  internal val lambda_3: @Composable (String) -> Unit = ComposableSingletonsMenuParentalControl3

  internal val lambda_4: @Composable (String) -> Unit = ComposableSingletonsMenuParentalControl4

  internal val lambda_5: @Composable (String) -> Unit = ComposableSingletonsMenuParentalControl5

  internal val lambda_6: @Composable (String) -> Unit = ComposableSingletonsMenuParentalControl6

  internal val lambda_7: @Composable () -> Unit = ComposableSingletonsMenuParentalControl7
}
