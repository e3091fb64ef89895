/*
 * Runs the close callback, then navigates with the action_nav_login_to_nav_login_tv_email action,
 * always in that order.
 */
package com.velnemex.ethanol.user.ui

import androidx.navigation.NavController
import com.velnemex.ethanol.user.R

internal class LoginTypesCloseAndNavigateToEmail(
    private val onClose: () -> Unit,
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        onClose()
        navController.navigate(R.id.action_nav_login_to_nav_login_tv_email)
    }
}
