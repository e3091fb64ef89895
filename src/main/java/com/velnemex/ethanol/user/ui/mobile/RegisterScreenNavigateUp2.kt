/*
 * Same behaviour: navigates up one destination, or does nothing when the controller is null.
 */
package com.velnemex.ethanol.user.ui.mobile

import androidx.navigation.NavController

internal class RegisterScreenNavigateUp2(private val navController: NavController?) : () -> Unit {
    override fun invoke() {
        navController?.navigateUp()
    }
}
