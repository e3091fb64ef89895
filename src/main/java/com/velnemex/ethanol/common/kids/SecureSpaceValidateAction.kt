/*
 * Zero-argument callback that passes the shared Boolean state's current value, read at call time,
 * to the kids mode helper's onValidateOnboardingSecureSpace.
 */
package com.velnemex.ethanol.common.kids

import androidx.compose.runtime.MutableState
import com.velnemex.ethanol.common.CommonSharedAppContainer

class SecureSpaceValidateAction(private val appContainer: CommonSharedAppContainer, private val checkedState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        appContainer.kidsModeHelper.onValidateOnboardingSecureSpace(checkedState.value)
    }
}
