/*
 * Zero-argument callback that forwards to the kids mode helper's onSkipOnboardingSecureSpace
 * without passing any value.
 */
package com.velnemex.ethanol.common.kids

import com.velnemex.ethanol.common.CommonSharedAppContainer

class SecureSpaceSkipAction(private val appContainer: CommonSharedAppContainer) : () -> Unit {
    override fun invoke() {
        appContainer.kidsModeHelper.onSkipOnboardingSecureSpace()
    }
}
