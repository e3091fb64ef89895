/*
 * Shows a snackbar with the given message, but only while kids mode is in the state where the
 * no-PIN-code secure-space onboarding mail has been sent.
 */
package com.velnemex.ethanol.common.kids

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun showMailSentSnackbar(
    snackbarCoroutineScope: CoroutineScope,
    kidsModeState: State<KidsModeHelper.State>,
    scaffoldState: ScaffoldState,
    message: String,
) {
    // In any other state the call does nothing.
    if (kidsModeState.value is KidsModeHelper.State.OnboardingSecureSpaceNoPinCodeMailSent) {
        // showSnackbar suspends until the snackbar is dismissed, so it runs in a launched
        // coroutine and this function returns at once.
        snackbarCoroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(
                message = message,
            )
        }
    }
}
