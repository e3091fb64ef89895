/*
 * Wraps the kids mode helper's onSecureSpaceAskPinCodeValidated call as a no-argument callback for
 * the validate action.
 */
package com.velnemex.ethanol.common.kids

import com.velnemex.ethanol.common.CommonSharedAppContainer

internal class AskPinCodeValidateAction(
    private val appContainer: CommonSharedAppContainer,
) : () -> Unit {

    override fun invoke() {
        appContainer.kidsModeHelper.onSecureSpaceAskPinCodeValidated()
    }
}
