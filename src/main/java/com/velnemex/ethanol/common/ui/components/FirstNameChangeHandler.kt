/*
 * Function object that copies every new first-name text it receives into the firstName state of
 * the shared edit-account data.
 */
package com.velnemex.ethanol.common.ui.components

import com.velnemex.ethanol.common.viewmodel.EditAccountInputData

internal class FirstNameChangeHandler(
    private val editAccountData: EditAccountInputData
) : (String) -> Unit {
    override fun invoke(it: String) {
        editAccountData.firstName.value = it
    }
}
