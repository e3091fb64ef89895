/*
 * Opens the login screen through openLogin, and throws a NullPointerException if the controller is
 * null.
 */
package com.velnemex.ethanol.user.ui.mobile

import androidx.navigation.NavController

import com.velnemex.ethanol.user.ui.mobile.util.openLogin

private class OpenLoginScreen(private val navController: NavController?) : () -> Unit {
    override fun invoke() {
        openLogin(navController!!)
    }
}
