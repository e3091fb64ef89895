/*
 * Creates the initial Compose state for the last playback position, starting at 0L.
 */
package com.velnemex.ethanol.page.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object LastPositionInitializer : Function0<MutableState<Long>> {
    override fun invoke(): MutableState<Long> = mutableStateOf(0L)
}
