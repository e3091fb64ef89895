/*
 * Singleton zero-argument callback whose invoke does nothing when called.
 */
package com.velnemex.ethanol.common.kids

object OnboardingInfoNoOp : () -> Unit {
    override fun invoke() {
    }
}
