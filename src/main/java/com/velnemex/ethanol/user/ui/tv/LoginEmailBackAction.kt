package com.velnemex.ethanol.user.ui.tv

/** Back action: delegates to the fragment's back handling */
internal class LoginEmailBackAction(
    private val fragment: LoginEmailFragment,
) : () -> Unit {
    override fun invoke() {
        // Same back handling as the resend screen's back action and key handler.
        fragment.handleBackAction()
    }
}
