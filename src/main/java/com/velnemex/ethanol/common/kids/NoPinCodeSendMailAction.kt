/*
 * Wraps the kids mode helper's onSecureSpaceNoPinCodeSendMail call as a no-argument callback for
 * the send-mail action.
 */
package com.velnemex.ethanol.common.kids

import com.velnemex.ethanol.common.CommonSharedAppContainer

internal class NoPinCodeSendMailAction(
    private val appContainer: CommonSharedAppContainer,
) : () -> Unit {

    override fun invoke() {
        appContainer.kidsModeHelper.onSecureSpaceNoPinCodeSendMail()
    }
}
