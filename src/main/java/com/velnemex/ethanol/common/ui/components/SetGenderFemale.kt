/*
 * Selection action that sets the gender state of the shared edit-account data to Gender.FEMALE,
 * replacing any earlier choice.
 */
package com.velnemex.ethanol.common.ui.components

import com.velnemex.ethanol.common.viewmodel.EditAccountInputData
import com.velnemex.gigya.entity.Gender

internal class SetGenderFemale(
    private val editAccountData: EditAccountInputData
) : () -> Unit {
    override fun invoke() {
        editAccountData.gender.value = Gender.FEMALE
    }
}
