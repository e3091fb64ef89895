/*
 * Suspends while the scaffold's snackbar host shows the message, returning once it is dismissed.
 */
package com.velnemex.ethanol.common.kids

import androidx.compose.material.ScaffoldState

suspend fun showOnboardingInfoMessage(scaffoldState: ScaffoldState, message: String) {
    scaffoldState.snackbarHostState.showSnackbar(message)
}
