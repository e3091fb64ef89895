/*
 * Function object that copies every new zip text it receives into the zip state of the shared
 * edit-account data.
 */
package com.velnemex.ethanol.common.ui.components

import com.velnemex.ethanol.common.viewmodel.EditAccountInputData

internal class ZipChangeHandler(
    private val editAccountData: EditAccountInputData
) : (String) -> Unit {
    override fun invoke(it: String) {
        editAccountData.zip.value = it
    }
}
