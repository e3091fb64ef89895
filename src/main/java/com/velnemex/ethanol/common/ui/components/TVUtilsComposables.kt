/*
 * Helpers for TV screens: one clears focusability on a host View and its first child, and one
 * draws a dimmed overlay that takes focus on entry and consumes every key event while it is
 * composed.
 */
package com.velnemex.ethanol.common.ui.components

import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent

@Composable
fun View.TVNotFocusable() {
    // These flags are set again after every successful recomposition; only the first child of a
    // ViewGroup is changed.
    SideEffect {
        isFocusable = false
        isFocusableInTouchMode = false
        (this as? ViewGroup)?.getChildAt(0)?.apply {
            isFocusable = false
            isFocusableInTouchMode = false
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun BlockingLoading() {
    // Destructuring createRefs yields a single FocusRequester for the overlay.
    val (focusRequester) = FocusRequester.createRefs()

    // Dimmed full-screen overlay that takes focus and swallows every key event
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xA0000000))
            .focusRequester(focusRequester)
            .onKeyEvent { true }
            .onPreviewKeyEvent { true }
            .focusable(),
    ) {
        AuvioSpinner(Modifier.align(Alignment.Center))
    }

    // The constant key runs this once on entering composition, so focus moves to the overlay and
    // its handlers swallow all keys.
    LaunchedEffect(null) {
        focusRequester.requestFocus()
    }
}
