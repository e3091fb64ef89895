/*
 * Nests PremiumPage in three steps. lambda1 draws the page, lambda2 wraps it in a transparent
 * Surface, and lambda3 applies AuvioTheme in dark mode around both.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.velnemex.ethanol.common.ui.theme.AuvioTheme

internal object ComposableSingletonsPremiumOfferFragmentKt {
    val lambda1: @Composable () -> Unit = { PremiumPage() }
    val lambda2: @Composable () -> Unit = { Surface(color = Color.Transparent, content = lambda1) }
    val lambda3: @Composable () -> Unit = { AuvioTheme(darkTheme = true, content = lambda2) }
}
