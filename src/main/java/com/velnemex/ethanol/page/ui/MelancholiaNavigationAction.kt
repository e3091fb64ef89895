/*
 * Click handler that opens one fixed media page, identified by the id embedded in the URI, on the
 * given NavController.
 */
package com.velnemex.ethanol.page.ui

import android.net.Uri
import androidx.navigation.NavController

internal class MelancholiaNavigationAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate(Uri.parse("auvio://page/media/636a595d-f309-4958-9be3-52562cb7da61"))
    }
}
