/*
 * Click action that calls openChangePassword with the NavController it was built with, and does
 * nothing else.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.navigation.NavController
import com.velnemex.ethanol.user.ui.mobile.util.openChangePassword

internal class OpenChangePasswordAction(
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        openChangePassword(navController)
    }
}
