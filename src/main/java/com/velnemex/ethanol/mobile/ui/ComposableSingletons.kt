/*
 * Holds fixed composable lambdas that build one screen. A Scaffold takes a top bar that calls
 * TopBarComposable with an empty trailing lambda. Its body is a full-size Surface in the theme's
 * background colour with no content.
 */
package com.velnemex.ethanol.mobile.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Suppress("ktlint", "detekt")
internal object ComposableSingletons {
    object TopBarComposableKt {
        @Suppress("detekt.ComposableFunctionName", "ktlint")
        internal val lambda_1: @Composable () -> Unit = {
            TopBarComposable { }
        }

        @Suppress("detekt.ComposableFunctionName", "ktlint")
        internal val lambda_2: @Composable () -> Unit = {}

        @Suppress("detekt.ComposableFunctionName", "ktlint")
        internal val lambda_3: @Composable (PaddingValues) -> Unit = { it: PaddingValues ->
            Surface(
                modifier = Modifier.Companion.fillMaxSize(),
                color = MaterialTheme.colors.background,
                content = lambda_2,
            )
        }

        @Suppress("detekt.ComposableFunctionName", "ktlint")
        internal val lambda_4: @Composable () -> Unit = {
            Scaffold(
                topBar = lambda_1,
                content = lambda_3,
            )
        }
    }
}
