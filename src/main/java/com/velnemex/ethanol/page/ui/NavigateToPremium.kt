/*
 * Navigates the held NavController to the fixed page/premium deep link; being a () -> Unit, an
 * instance can be passed straight as an onClick handler.
 */
package com.velnemex.ethanol.page.ui

import android.net.Uri

import androidx.navigation.NavController

internal class NavigateToPremium(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(
            Uri.parse(
                "auvio://page/premium"
            )
        )
    }
}
