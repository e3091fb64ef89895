/*
 * Calls pushState on the kids mode helper with the secure-space no-PIN-code onboarding state, and
 * is skipped when the container is null.
 */
package com.velnemex.ethanol.common.kids

import com.velnemex.ethanol.common.CommonSharedAppContainer

private class KidsOnboardingInfoShowSecureSpaceListener(private val appContainer: CommonSharedAppContainer?) : () -> Unit {
    override fun invoke() {
        appContainer?.kidsModeHelper?.pushState(KidsModeHelper.State.OnboardingSecureSpaceNoPinCode)
    }
}
