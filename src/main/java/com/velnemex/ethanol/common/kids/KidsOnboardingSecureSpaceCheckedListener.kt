/*
 * Checkbox callback that flips a shared boolean state.
 */
package com.velnemex.ethanol.common.kids

import androidx.compose.runtime.MutableState

private class KidsOnboardingSecureSpaceCheckedListener(private val checkedState: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        // The checked argument is ignored and the stored value is inverted, so each call flips it,
        // for example false becomes true.
        checkedState.value = checkedState.value.not()
    }
}
