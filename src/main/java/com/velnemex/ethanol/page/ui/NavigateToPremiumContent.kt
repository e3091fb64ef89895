/*
 * Navigates the held NavController to the fixed media deep link below; navigate throws
 * IllegalArgumentException if no destination in the graph matches it.
 */
package com.velnemex.ethanol.page.ui

import android.net.Uri

import androidx.navigation.NavController

internal class NavigateToPremiumContent(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(
            Uri.parse(
                "auvio://page/media/2945442"
            )
        )
    }
}
