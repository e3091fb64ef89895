/*
 * Supplies one shared composable lambda with an empty body, for any slot that requires content.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.runtime.Composable

internal class ComposableSingletonsUtilsComposablesKt1 {
  companion object {
    // Empty content: renders nothing.
    val lambda1: @Composable () -> Unit = {
    }
  }
}
