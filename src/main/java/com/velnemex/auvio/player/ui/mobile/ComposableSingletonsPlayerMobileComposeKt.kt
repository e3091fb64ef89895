/*
 * Provides two composable image lambdas; each ignores its String argument and paints one drawable
 * from the shared resources to fill its parent.
 */
package com.velnemex.auvio.player.ui.mobile

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.velnemex.ethanol.common.R

object ComposableSingletonsPlayerMobileComposeKt {
  /**
   * Declared var, so callers in this module can swap in other content.
   */
  internal var lambda_1: @Composable (String) -> Unit =
    { _: String ->
      Image(
        painter = painterResource(id = R.drawable.csa_1),
        modifier = Modifier.fillMaxSize(),
        contentDescription = ""
      )
    }
  /**
   * Same as lambda_1 except for the drawable.
   */
  internal var lambda_2: @Composable (String) -> Unit =
    { _: String ->
      Image(
        painter = painterResource(id = R.drawable.csa_2),
        modifier = Modifier.fillMaxSize(),
        contentDescription = ""
      )
    }
}
