/*
 * Opens the register screen through openRegister, and throws a NullPointerException if the
 * controller is null.
 */
package com.velnemex.ethanol.user.ui.mobile

import androidx.navigation.NavController

import com.velnemex.ethanol.user.ui.mobile.util.openRegister

private class OpenRegisterScreen(private val navController: NavController?) : () -> Unit {
    override fun invoke() {
        openRegister(navController!!)
    }
}
