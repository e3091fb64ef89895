/*
 * Callback that forwards to the kids-mode helper's onLeaveSpaceAskPinCodeValidated through the
 * shared app container.
 */
package com.velnemex.ethanol.common.kids

import com.velnemex.ethanol.common.CommonSharedAppContainer

class KidsLeaveSpaceValidated(
    private val appContainer: CommonSharedAppContainer
) : () -> Unit {
    override fun invoke() {
        appContainer.kidsModeHelper.onLeaveSpaceAskPinCodeValidated()
    }
}
