/*
 * Navigates up one destination when invoked, or does nothing without a NavController.
 */
package com.velnemex.ethanol.user.ui.mobile

import androidx.navigation.NavController

class NavigateUpAction(private val navController: NavController?): () -> Unit {

    override fun invoke() {
        navController?.navigateUp()
    }

}
