/*
 * Shows a message in a scaffold's snackbar as a launchable block; the call suspends until that
 * snackbar is dismissed.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.material.ScaffoldState

import kotlinx.coroutines.CoroutineScope

class ShowPinSnackbar(
    private val popupScaffoldState: ScaffoldState,
    private val message: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        popupScaffoldState.snackbarHostState.showSnackbar(message)
    }
}
