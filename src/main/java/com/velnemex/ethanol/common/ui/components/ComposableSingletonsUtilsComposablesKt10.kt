/*
 * Wraps the content stored in ComposableSingletonsUtilsComposablesKt.lambda6 in a Surface filled
 * with the current MaterialTheme background color, read each time it composes.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

internal class ComposableSingletonsUtilsComposablesKt10 {
  companion object {
    val lambda10: @Composable () -> Unit = {
      Surface(
          color = MaterialTheme.colors.background,
          content = ComposableSingletonsUtilsComposablesKt.lambda6
      )
    }
  }
}
