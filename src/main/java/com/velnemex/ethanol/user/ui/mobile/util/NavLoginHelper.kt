/*
 * Maps each step key string to the Screen that the account flow shows for it, so a navigation
 * argument can select a screen.
 */
package com.velnemex.ethanol.user.ui.mobile.util

enum class NavLoginHelper(val destination: String, val screen: Screen) {
    LOGIN("login", Screen.LoginScreen),
    REGISTER_OR_LOGIN("register_or_login", Screen.RegisterOrLoginScreen),
    REGISTER("register", Screen.RegisterScreen),
    CONGRATULATION("congratulation", Screen.CongratulationScreen),
    CHANGE_PASSWORD("change_password", Screen.ChangePasswordScreen),
    DELETE_ACCOUNT_CONFIRMATION(
        destination = "delete_account_confirmation",
        screen = Screen.DeleteProfileConfirmation
    );

    companion object {
        const val DESTINATION_KEY = "destinationStep"
        /**
         * Returns the first entry whose destination equals the string exactly, or null for an
         * unknown or differently cased key.
         */
        fun getScreenInfo(destination: String): NavLoginHelper? {
            return entries.firstOrNull { it.destination == destination }
        }
    }
}
