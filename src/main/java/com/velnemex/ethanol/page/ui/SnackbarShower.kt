/*
 * Binds a coroutine scope and scaffold state at construction, so callers show a snackbar by
 * passing only the message, the optional action label, the duration and the action callback, all
 * forwarded to showSnackbar.
 */
package com.velnemex.ethanol.page.ui

import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarDuration

import kotlinx.coroutines.CoroutineScope

class SnackbarShower(
    private val scope: CoroutineScope,
    private val scaffoldState: ScaffoldState
) : (String, String?, SnackbarDuration, () -> Unit) -> Unit {
    override fun invoke(
        message: String,
        actionLabel: String?,
        duration: SnackbarDuration,
        onSnackbarAction: () -> Unit
    ) = showSnackbar(scope, scaffoldState, message, actionLabel, duration, onSnackbarAction)
}
