package com.velnemex.ethanol.user.ui.tv

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * ResendEmailErrorState represents the state of resend email verification, oscillating between "in error"
 * (true) or not (false).
 * By default, it is not in error.
 */
object ResendEmailErrorState : () -> MutableState<Boolean> {

    /**
     * Each call creates a new, independent state starting at false; repeated calls never share one
     * instance.
     */
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
