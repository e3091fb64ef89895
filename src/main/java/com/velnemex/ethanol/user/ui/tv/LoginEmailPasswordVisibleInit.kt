/*
 * Supplies a new Compose boolean state set to false, and each call returns a separate holder.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** Initial state for password visibility: hidden */
internal object LoginEmailPasswordVisibleInit : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
