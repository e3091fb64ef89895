/*
 * Performs the action of the snackbar now showing; with none shown, nothing happens.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.material.ScaffoldState

internal fun SetupTVSnackbarScaffoldAction(scaffoldState: ScaffoldState) {
    scaffoldState.snackbarHostState.currentSnackbarData?.performAction()
}
