/*
 * Value-change callback that inverts the shared Boolean state and ignores the newValue argument
 * passed in.
 */
package com.velnemex.ethanol.common.kids

import androidx.compose.runtime.MutableState

class SecureSpaceToggleOnValueChange(
    private val checkedState: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(newValue: Boolean) {
        checkedState.value = !checkedState.value
    }
}
