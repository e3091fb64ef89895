/*
 * A function object that, on each call, navigates the held controller along one fixed action ID.
 */
package com.velnemex.ethanol.common.ui.components

internal class AuvioCardEditAccountAction(
    private val navController: androidx.navigation.NavController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(com.velnemex.ethanol.user.R.id.action_nav_portability_fragment_to_nav_edit_account)
    }
}
