/*
 * Creates the initial Compose state for the was-playing flag, false until PlayerDisposeEffect
 * records otherwise.
 */
package com.velnemex.ethanol.page.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object WasPlayingInitializer : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
