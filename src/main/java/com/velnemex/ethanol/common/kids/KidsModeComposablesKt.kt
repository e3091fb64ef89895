/*
 * Holds five composable lambdas as fields of a singleton object, so each is created once when the
 * object initializes. All five are identical: a Box filling its parent with a translucent black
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
object `ComposableSingletons$KidsModeComposablesKt` {
    /**
     * Color here takes a packed ARGB Long, so the top byte sets alpha and the zero RGB bytes give
     * black.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Box(Modifier.fillMaxSize().background(Color(0xE0000000)))
    }

    internal val lambda_2: @Composable () -> Unit = {
        Box(Modifier.fillMaxSize().background(Color(0xE0000000)))
    }

    internal val lambda_3: @Composable () -> Unit = {
        Box(Modifier.fillMaxSize().background(Color(0xE0000000)))
    }

    internal val lambda_4: @Composable () -> Unit = {
        Box(Modifier.fillMaxSize().background(Color(0xE0000000)))
    }

    /**
     * fillMaxSize takes the parent's maximum constraints, so the overlay covers only the area its
     * caller provides.
     */
    internal val lambda_5: @Composable () -> Unit = {
        Box(Modifier.fillMaxSize().background(Color(0xE0000000)))
    }
}
