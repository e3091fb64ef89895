/*
 * Click action for a phone-code entry: it first closes the dropdown through the shared expanded
 * flag, then stores the chosen code as the account's phone prefix.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.runtime.MutableState
import com.velnemex.ethanol.common.viewmodel.EditAccountInputData

internal class AuvioPhoneCodeSelected(
    private val editAccountData: EditAccountInputData,
    private val code: String,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expanded.value = false
        editAccountData.prefix.value = code
    }
}
