/*
 * Reports a skip of the secure-space onboarding step to the kids mode helper, with no arguments or
 * local state.
 */
package com.velnemex.ethanol.common.kids

import com.velnemex.ethanol.common.CommonSharedAppContainer

private class KidsOnboardingSecureSpaceSkipListener(private val appContainer: CommonSharedAppContainer) : () -> Unit {
    override fun invoke() {
        appContainer.kidsModeHelper.onSkipOnboardingSecureSpace()
    }
}
