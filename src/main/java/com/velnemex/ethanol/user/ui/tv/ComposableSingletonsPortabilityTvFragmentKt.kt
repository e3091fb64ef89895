/*
 * Wraps AuvioEuropeAcces in layers. lambda1 draws it, lambda2 puts that inside a transparent
 * Surface, and lambda3 places all of it under AuvioTheme with darkTheme set.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.velnemex.ethanol.common.ui.theme.AuvioTheme

internal object ComposableSingletonsPortabilityTvFragmentKt {
    val lambda1: @Composable () -> Unit = { AuvioEuropeAcces() }
    val lambda2: @Composable () -> Unit = { Surface(color = Color.Transparent, content = lambda1) }
    val lambda3: @Composable () -> Unit = { AuvioTheme(darkTheme = true, content = lambda2) }
}
