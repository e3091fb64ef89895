package com.velnemex.ethanol.user.ui.tv

import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable

/**
 * Shows the snackbars of the scaffold state's snackbarHostState.
 */
internal class SnackbarHostContent(
    private val scaffoldState: ScaffoldState
) {
    @Composable
    /**
     * @param it : SnackbarHostState for the Snackbar
     */
    operator fun invoke(it: SnackbarHostState) {
        SnackbarHost(scaffoldState.snackbarHostState)
    }
}
