/*
 * Creates the initial Compose state for the force-pause flag, starting false, so no forced pause
 * applies.
 */
package com.velnemex.ethanol.page.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object ForcePauseInitializer : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
