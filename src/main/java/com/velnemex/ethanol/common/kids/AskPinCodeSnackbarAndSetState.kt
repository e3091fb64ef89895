/*
 * Suspending block that shows a snackbar with the given message, then sets the kids mode helper's
 * state to OnboardingSecureSpaceAskPinCode.
 */
package com.velnemex.ethanol.common.kids

import androidx.compose.material.ScaffoldState

import com.velnemex.ethanol.common.CommonSharedAppContainer

import kotlinx.coroutines.CoroutineScope

internal class AskPinCodeSnackbarAndSetState(
    private val scaffoldState: ScaffoldState,
    private val message: String,
    private val appContainer: CommonSharedAppContainer,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        scaffoldState.snackbarHostState.showSnackbar(
            message = message,
        )
        // showSnackbar suspends until the snackbar is dismissed, so the state changes only after
        // that.
        appContainer.kidsModeHelper.setState(KidsModeHelper.State.OnboardingSecureSpaceAskPinCode)
    }
}
