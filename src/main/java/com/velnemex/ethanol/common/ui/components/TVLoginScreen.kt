package com.velnemex.ethanol.common.ui.components

/**
 * The screens of the TV login flow.
 */
sealed class TVLoginScreen {
    /**
     * These objects hold no data, so each screen exists exactly once.
     */
    object EmailScreen : TVLoginScreen()
    object PasswordScreen : TVLoginScreen()
    object ResendEmailScreen : TVLoginScreen()
}
