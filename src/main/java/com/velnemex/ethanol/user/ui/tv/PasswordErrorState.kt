package com.velnemex.ethanol.user.ui.tv

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * PasswordErrorState represents the state of the password field, oscillating between "in error"
 * (true) or not (false).
 * By default, it is not in error.
 */
object PasswordErrorState : () -> MutableState<Boolean> {

    /**
     * Each call creates a new, independent state starting at false; earlier instances are never
     * returned.
     */
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
