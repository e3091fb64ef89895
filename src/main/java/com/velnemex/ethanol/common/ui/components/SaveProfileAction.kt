/*
 * A no-argument callback that asks the given EditAccountViewModel to save the profile on each
 * invocation.
 */
package com.velnemex.ethanol.common.ui.components

import com.velnemex.ethanol.common.viewmodel.EditAccountViewModel

class SaveProfileAction(private val editAccountViewModel: EditAccountViewModel) : () -> Unit {
    override fun invoke() {
        editAccountViewModel.saveProfile()
    }
}
