/*
 * Confirms the secure-space onboarding step by passing the current checkbox value to the kids mode
 * helper.
 */
package com.velnemex.ethanol.common.kids

import androidx.compose.runtime.MutableState
import com.velnemex.ethanol.common.CommonSharedAppContainer

private class KidsOnboardingSecureSpaceValidateListener(private val appContainer: CommonSharedAppContainer, private val checkedState: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        // The state is read at call time, so the helper receives the latest value written to that
        // shared state.
        val checked = checkedState.value
        appContainer.kidsModeHelper.onValidateOnboardingSecureSpace(checked)
    }
}
