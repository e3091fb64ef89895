package com.velnemex.ethanol.user.ui.tv

/** Back action: delegates to the fragment's back handling */
internal class LoginEmailResendBackAction(
    private val fragment: LoginEmailFragment,
) : () -> Unit {
    override fun invoke() {
        // Same back handling as the email login screen's back action.
        fragment.handleBackAction()
    }
}
