/*
 * Function object that copies every new address text it receives into the address state of the
 * shared edit-account data.
 */
package com.velnemex.ethanol.common.ui.components

import com.velnemex.ethanol.common.viewmodel.EditAccountInputData

internal class AddressChangeHandler(
    private val editAccountData: EditAccountInputData
) : (String) -> Unit {
    override fun invoke(it: String) {
        editAccountData.address.value = it
    }
}
