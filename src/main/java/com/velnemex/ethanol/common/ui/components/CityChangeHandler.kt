/*
 * Function object that copies every new city text it receives into the city state of the shared
 * edit-account data.
 */
package com.velnemex.ethanol.common.ui.components

import com.velnemex.ethanol.common.viewmodel.EditAccountInputData

internal class CityChangeHandler(
    private val editAccountData: EditAccountInputData
) : (String) -> Unit {
    override fun invoke(it: String) {
        editAccountData.city.value = it
    }
}
