/*
 * Function object that copies every new email text it receives into the email state of the shared
 * edit-account data.
 */
package com.velnemex.ethanol.common.ui.components

import com.velnemex.ethanol.common.viewmodel.EditAccountInputData

internal class EmailChangeHandler(
    private val editAccountData: EditAccountInputData
) : (String) -> Unit {
    override fun invoke(it: String) {
        editAccountData.email.value = it
    }
}
