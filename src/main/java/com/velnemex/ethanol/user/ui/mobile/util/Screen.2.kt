package com.velnemex.ethanol.user.ui.mobile.util

import android.os.Bundle
import androidx.navigation.NavController
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.user.R

/**
 * Clears loginLater before showing the login screen. The TV login dialog sets it back to true on
 * every way out: login, close and back.
 */
fun openLoginCentive(navController: NavController,
                     tvLayout: Boolean,
                     appContainer: CommonSharedAppContainer,
) {
    appContainer.loginLater = false
    if (tvLayout) {
        navController.navigate(R.id.navigation_login_tv)
    } else {
        navController.navigate(R.id.navigation_login)
    }
}

fun openRegister(navController: NavController) {
    val bundle = Bundle()
    // The step is passed as a string under "destinationStep". openRegister and openLogin share one
    // destination and differ only by this value.
    bundle.putString("destinationStep",
        NavLoginHelper.REGISTER.getDestination()
    )
    navController.navigate(R.id.navigation_register, bundle)
}
fun openDeleteAccountConfirmation(navController: NavController) {
    val bundle = Bundle()
    bundle.putString("destinationStep",
        NavLoginHelper.DELETE_ACCOUNT_CONFIRMATION.getDestination())
    // This navigates by an action of the edit-account screen, so it must be called while that
    // screen is the current destination, or NavController throws.
    navController.navigate(R.id.action_nav_edit_account_to_nav_register, bundle)
}

fun openChangePassword(navController: NavController) {
    val bundle = Bundle()
    bundle.putString("destinationStep",
        NavLoginHelper.CHANGE_PASSWORD.getDestination()
    )
    navController.navigate(R.id.action_nav_edit_account_to_nav_register, bundle)
}

fun openRegisterOrLogin(navController: NavController) {
    val bundle = Bundle()
    bundle.putString("destinationStep",
        NavLoginHelper.REGISTER_OR_LOGIN.getDestination()
    )
    navController.navigate(R.id.navigation_login, bundle)
}

fun openLogin(navController: NavController) {
    val bundle = Bundle()
    bundle.putString("destinationStep",
        NavLoginHelper.LOGIN.getDestination()
    )
    navController.navigate(R.id.navigation_register, bundle)
}
fun openMenuProfile(navController: NavController) {
    val bundle = Bundle()
    bundle.putString("destinationStep",
        NavLoginHelper.LOGIN.getDestination()
    )
    navController.navigate(R.id.navigation_menu_profile, bundle)
}
fun openForgotPassword(navController: NavController) {
    val bundle = Bundle()
    bundle.putString("destinationStep",
        NavLoginHelper.LOGIN.getDestination()
    )
    navController.navigate(R.id.navigation_forgot_password, bundle)
}
