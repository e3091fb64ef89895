/*
 * Gathers four composable values for the audio and subtitles menu: three point to identical white
 * back-arrow icons, and one to a description block.
 */
package com.velnemex.ethanol.user.ui.mobile

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

object `ComposableSingletons$MenuLanguesSousTitresScreenKt` {
  internal val lambda_1: @Composable () -> Unit = ComposableSingletonsMenuLanguesSousTitresScreen1

  internal val lambda_2: @Composable () -> Unit = ComposableSingletonsMenuLanguesSousTitresScreen2

  internal val lambda_3: @Composable () -> Unit = ComposableSingletonsMenuLanguesSousTitresScreen3

  /**
   * Takes an AnimatedVisibilityScope receiver, so a caller must supply that scope to invoke it.
   */
  internal val lambda_4: @Composable AnimatedVisibilityScope.() -> Unit = ComposableSingletonsMenuLanguesSousTitresScreen4
}
