/*
 * Shows the given message in the scaffold's snackbar, but only while the kids-mode state is
 * OnboardingSecureSpaceNoPinCodeMailSent; in any other state show() does nothing.
 */
package com.velnemex.ethanol.common.kids

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class KidsOnboardingSecureSpaceNoPinCodeSnackbar(
    private val snackbarCoroutineScope: CoroutineScope,
    private val kidsModeState: State<KidsModeHelper.State>,
    private val scaffoldState: ScaffoldState,
    private val message: String
) {
    fun show() {
        if (kidsModeState.value is KidsModeHelper.State.OnboardingSecureSpaceNoPinCodeMailSent) {
            // showSnackbar suspends, so it runs in a launched coroutine and show() returns at
            // once.
            snackbarCoroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(message)
            }
        }
    }
}
