package com.velnemex.ethanol.user.ui.mobile

import androidx.compose.runtime.MutableState

/**
 * Two calls restore the original value, whatever arguments are passed.
 */
internal class CreatePinCheckedToggle(
    private val checkedState: MutableState<Boolean>
) : (Boolean) -> Unit {
    // Flips the stored state; the value passed in is ignored.
    override fun invoke(value: Boolean) {
        checkedState.value = !checkedState.value
    }
}
