/*
 * Adapts showSnackbar to a four-argument function type by holding the coroutine scope and scaffold
 * state. A caller then passes only the message, optional action label, duration and dismiss
 * callback, and every argument is forwarded by name unchanged.
 */
package com.velnemex.ethanol.page.ui

import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarDuration

import kotlinx.coroutines.CoroutineScope

internal class ShowSnackbarReference(
    private val snackbarCoroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
) : (String, String?, SnackbarDuration, () -> Unit) -> Unit {

    override fun invoke(
        message: String,
        actionLabel: String?,
        duration: SnackbarDuration,
        onDismiss: () -> Unit
    ) {
        showSnackbar(
            snackbarCoroutineScope = snackbarCoroutineScope,
            scaffoldState = scaffoldState,
            message = message,
            actionLabel = actionLabel,
            duration = duration,
            onDismiss = onDismiss
        )
    }
}
