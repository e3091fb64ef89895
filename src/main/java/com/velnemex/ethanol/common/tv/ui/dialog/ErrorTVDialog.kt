/*
 * Gives TV screens the shared mobile ErrorDialog, passing message and onClose through unchanged,
 * so both platforms show the same error.
 */
package com.velnemex.ethanol.common.tv.ui.dialog

import androidx.compose.runtime.Composable
import com.velnemex.ethanol.common.ui.components.mobile.ErrorDialog

/**
 * The player's error on TV: the full-screen error dialog with the given message and its return
 * button; dismissing it or pressing return runs onClose.
 */
@Composable
fun ErrorTVDialog(message: String, onClose: () -> Unit) {
    ErrorDialog(text = message, onClose = onClose)
}
