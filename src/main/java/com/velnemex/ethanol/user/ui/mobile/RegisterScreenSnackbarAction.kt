/*
 * Invoking this runs the action of the snackbar currently shown, or does nothing when none is
 * shown.
 */
package com.velnemex.ethanol.user.ui.mobile

import androidx.compose.material.ScaffoldState

private class RegisterScreenSnackbarAction(private val scaffoldState: ScaffoldState) {
    operator fun invoke() {
        scaffoldState.snackbarHostState.currentSnackbarData?.performAction()
    }
}
