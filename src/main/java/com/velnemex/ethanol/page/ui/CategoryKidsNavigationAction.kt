/*
 * Click handler that navigates the given NavController to the kids category page by deep-link URI.
 */
package com.velnemex.ethanol.page.ui

import android.net.Uri
import androidx.navigation.NavController

internal class CategoryKidsNavigationAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate(Uri.parse("auvio://page/categorie/kids"))
    }
}
