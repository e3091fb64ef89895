package com.velnemex.ethanol.user.ui.tv

import androidx.compose.runtime.MutableState

class PinCodeCheckedToggle(val checkedState: MutableState<Boolean>) : (Boolean) -> Unit {

    /**
     * Flips the stored value no matter which value is passed in.
     */
    override fun invoke(it: Boolean) {
        checkedState.value = checkedState.value.not()
    }

}
