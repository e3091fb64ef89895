/*
 * Holds a coroutine scope and scaffold state so that showSnackbar can be called through a plain
 * function type. The message, nullable action label, duration and dismiss callback come from the
 * caller and are passed through by name as given.
 */
package com.velnemex.ethanol.page.ui

import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarDuration

import kotlinx.coroutines.CoroutineScope

internal class ShowSnackbarReference2(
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
