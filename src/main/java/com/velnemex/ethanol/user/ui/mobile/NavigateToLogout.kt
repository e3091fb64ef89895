/*
 * Navigates to R.id.navigation_logout, and a null controller means the call is skipped.
 */
package com.velnemex.ethanol.user.ui.mobile

import androidx.navigation.NavController

import com.velnemex.ethanol.user.R

private class NavigateToLogout(private val navController: NavController?) : () -> Unit {
    override fun invoke() {
        navController?.navigate(R.id.navigation_logout)
    }
}
