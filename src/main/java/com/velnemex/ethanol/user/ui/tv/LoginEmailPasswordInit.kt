/*
 * Supplies a new Compose state holding an empty string, which gives the password an empty starting
 * value.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** Initial state for the password: empty */
internal object LoginEmailPasswordInit : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
