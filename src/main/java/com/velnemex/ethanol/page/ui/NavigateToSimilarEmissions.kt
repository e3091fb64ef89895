/*
 * Navigates the held NavController to the fixed emission page ending in similaires; as a () ->
 * Unit, an instance is usable directly as a click callback.
 */
package com.velnemex.ethanol.page.ui

import android.net.Uri

import androidx.navigation.NavController

internal class NavigateToSimilarEmissions(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(
            Uri.parse(
                "auvio://page/emission/plus-belle-la-vie/similaires"
            )
        )
    }
}
