/*
 * A function object that, when called, asks the held navigation controller to navigate up.
 */
package com.velnemex.ethanol.common.ui.components

internal class SmsNavigateUpAction(
    private val navController: androidx.navigation.NavController
) : () -> Unit {
    override fun invoke() {
        navController.navigateUp()
    }
}
