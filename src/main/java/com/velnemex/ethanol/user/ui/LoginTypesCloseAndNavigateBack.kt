/*
 * Runs the supplied close callback first, then moves the navigation controller up one destination.
 */
package com.velnemex.ethanol.user.ui

import androidx.navigation.NavController

private class LoginTypesCloseAndNavigateBack(
    private val onClose: () -> Unit,
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        onClose()
        navController.navigateUp()
    }
}
