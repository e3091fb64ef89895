/*
 * Invokes the close callback and then navigates up one destination, in that order, each time it is
 * called.
 */
package com.velnemex.ethanol.user.ui

import androidx.navigation.NavController

private class LoginTypesCloseAndNavigateUp(
    private val onClose: () -> Unit,
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        onClose()
        navController.navigateUp()
    }
}
