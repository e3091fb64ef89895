/*
 * The sealed set of singleton actions a user can trigger across login, registration, password
 * reset, email resend, back navigation and logout, suitable for exhaustive when-matching.
 */
package com.velnemex.ethanol.user.ui.mobile.util

sealed class UserAction {
    object OnStartNewRegister : UserAction()
    object OnLogin : UserAction()
    object OnRegister : UserAction()
    object OnExistingAccount : UserAction()
    object OnResendEmail : UserAction()
    object OnBack : UserAction()

    object OnForgotPassword : UserAction()
    object OnSendEmailForForgotPassword : UserAction()

    object OnChangePassword : UserAction()

    object OnEmailSendedForForgotPassword : UserAction()
    object OnLogout : UserAction()
}
