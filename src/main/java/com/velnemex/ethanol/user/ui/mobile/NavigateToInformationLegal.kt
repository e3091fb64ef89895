/*
 * Runs the navigation action action_nav_menu_profile_to_informationslegales_fragment on the
 * controller, or does nothing when it is null.
 */
package com.velnemex.ethanol.user.ui.mobile

import androidx.navigation.NavController

import com.velnemex.ethanol.user.R

private class NavigateToInformationLegal(private val navController: NavController?,) : () -> Unit {
    override fun invoke() {
        navController?.navigate(R.id.action_nav_menu_profile_to_informationslegales_fragment)
    }
}
