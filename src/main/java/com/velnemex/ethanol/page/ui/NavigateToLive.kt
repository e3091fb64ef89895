/*
 * Navigates the held NavController to the fixed page/live/1 deep link, and as a () -> Unit an
 * instance serves directly as a click callback.
 */
package com.velnemex.ethanol.page.ui

import android.net.Uri

import androidx.navigation.NavController

internal class NavigateToLive(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(
            Uri.parse(
                "auvio://page/live/1"
            )
        )
    }
}
