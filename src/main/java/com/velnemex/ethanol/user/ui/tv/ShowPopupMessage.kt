/*
 * Builds a suspend block that launches the snackbar in the given scope, so the block returns
 * without waiting.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.material.ScaffoldState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun ShowPopupMessage(
    snackbarCoroutineScope: CoroutineScope,
    popupScaffoldState: ScaffoldState,
    message: String
): suspend CoroutineScope.() -> Unit = {
    snackbarCoroutineScope.launch {
        // The block's own receiver scope is unused.
        popupScaffoldState.snackbarHostState.showSnackbar(message)
    }
}
