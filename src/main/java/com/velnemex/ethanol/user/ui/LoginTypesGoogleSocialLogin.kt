/*
 * Forwards each invocation straight to the wrapped Google login callback.
 */
package com.velnemex.ethanol.user.ui

private class LoginTypesGoogleSocialLogin(
    private val onGoogleSocialLogin: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onGoogleSocialLogin()
    }
}
