/*
 * A no-argument callback that, when invoked, calls openDeleteAccountConfirmation with the
 * NavController supplied at construction.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.navigation.NavController
import com.velnemex.ethanol.user.ui.mobile.util.openDeleteAccountConfirmation

class OpenDeleteAccountConfirmationAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        openDeleteAccountConfirmation(navController)
    }
}
