package com.velnemex.ethanol.user.ui.tv

import com.velnemex.ethanol.common.ui.components.TVLoginScreen

/** Switches the TV login flow to the resend email screen */
internal class LoginEmailShowResendScreen(
    private val fragment: LoginEmailFragment,
) : () -> Unit {
    override fun invoke() {
        // This only changes the view model's current screen; no input is validated.
        fragment.viewModel.setTVCurrentScreen(TVLoginScreen.ResendEmailScreen)
    }
}
