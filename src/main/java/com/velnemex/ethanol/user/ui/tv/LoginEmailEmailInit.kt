/*
 * Supplies a new Compose state holding an empty string, so each call gives a separate email
 * holder.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** Initial state for the email: empty */
internal object LoginEmailEmailInit : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
