package com.velnemex.ethanol.page.ui

import androidx.compose.material.ScaffoldState

/**
 * Performs the action of the snackbar currently shown, if any.
 */
internal class PerformSnackbarAction(private val scaffoldState: ScaffoldState) :
    () -> Unit {
    override fun invoke() {
        // Does nothing when no snackbar is showing.
        return scaffoldState.snackbarHostState.currentSnackbarData?.performAction() ?: Unit
    }
}
