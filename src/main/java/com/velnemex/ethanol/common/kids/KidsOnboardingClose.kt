/*
 * No-argument callback that forwards to the kids-mode helper's onCloseOnboardingInfo from the
 * shared app container.
 */
package com.velnemex.ethanol.common.kids

import com.velnemex.ethanol.common.CommonSharedAppContainer

class KidsOnboardingClose(
    private val appContainer: CommonSharedAppContainer
) : () -> Unit {

    override fun invoke() {
        appContainer.kidsModeHelper.onCloseOnboardingInfo()
    }
}
