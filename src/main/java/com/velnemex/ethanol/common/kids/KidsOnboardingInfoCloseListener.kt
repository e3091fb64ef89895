/*
 * Asks the kids mode helper to close the onboarding info, and does nothing when no app container
 * was supplied.
 */
package com.velnemex.ethanol.common.kids

import com.velnemex.ethanol.common.CommonSharedAppContainer

private class KidsOnboardingInfoCloseListener(private val appContainer: CommonSharedAppContainer?) : () -> Unit {
    override fun invoke() {
        appContainer?.kidsModeHelper?.onCloseOnboardingInfo()
    }
}
