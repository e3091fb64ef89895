/*
 * Navigates the held NavController to the fixed widget deep link below; as a () -> Unit, an
 * instance works directly as a button's click handler.
 */
package com.velnemex.ethanol.page.ui

import android.net.Uri

import androidx.navigation.NavController

internal class NavigateToPremiumWidget(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(
            Uri.parse(
                "auvio://page/widget/19994"
            )
        )
    }
}
