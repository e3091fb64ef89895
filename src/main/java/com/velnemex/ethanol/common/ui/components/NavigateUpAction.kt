/*
 * Packages navigateUp on the given controller as a reusable no-argument callback.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.navigation.NavController

class NavigateUpAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigateUp()
    }
}
