package com.velnemex.ethanol.user.ui.tv

import androidx.compose.material.ScaffoldState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchPinSnackbar(
    private val snackbarCoroutineScope: CoroutineScope,
    private val popupScaffoldState: ScaffoldState,
    private val message: String,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Returns at once without waiting for the snackbar; cancelling the caller's scope leaves the
     * snackbar showing.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The snackbar runs in its own scope, not in the calling one
        snackbarCoroutineScope.launch(block = ShowPinSnackbar(popupScaffoldState, message))
    }
}
