/*
 * Change handler that flips the checked state on each call and ignores the value it receives.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.runtime.MutableState

private class PinCodeCheckedToggle(
    private val checkedState: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(_value: Boolean) {
        checkedState.value = !checkedState.value
    }
}
