/*
 * Click handler that navigates the given NavController to the kids page by deep-link URI.
 */
package com.velnemex.ethanol.page.ui

import android.net.Uri
import androidx.navigation.NavController

internal class KidsNavigationAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate(Uri.parse("auvio://page/kids"))
    }
}
