package com.velnemex.ethanol.user.ui.tv

import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable

/**
 * Holds the scaffold state whose snackbarHostState this slot reads.
 */
internal class SnackbarHostContent(
    private val scaffoldState: ScaffoldState
) : @Composable (SnackbarHostState) -> Unit {
    @Composable
    /**
     * @param it : SnackbarHostState for the Snackbar
     */
    override fun invoke(it: SnackbarHostState) {
        scaffoldState.snackbarHostState
    }
}
