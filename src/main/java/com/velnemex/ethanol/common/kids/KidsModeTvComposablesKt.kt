/*
 * Holds three composable lambdas as fields of a singleton object, each created once at
 * initialization. All three draw the same Box that fills its parent with a translucent black
 * background.
 */
package com.velnemex.ethanol.common.kids

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** Shared composable lambdas: each draws a full-screen translucent black overlay. */
object `ComposableSingletons$KidsModeTvComposablesKt` {
    internal val lambda_1: @Composable () -> Unit = {
        Box(Modifier.fillMaxSize().background(Color(0xE0000000)))
    }

    internal val lambda_2: @Composable () -> Unit = {
        Box(Modifier.fillMaxSize().background(Color(0xE0000000)))
    }

    /**
     * Without a bounded parent, fillMaxSize gets no finite size to fill.
     */
    internal val lambda_3: @Composable () -> Unit = {
        Box(Modifier.fillMaxSize().background(Color(0xE0000000)))
    }
}
