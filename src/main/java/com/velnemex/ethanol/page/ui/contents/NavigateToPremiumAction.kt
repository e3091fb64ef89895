/*
 * Packages navigation to the fixed premium deep-link URI as a no-argument callback object.
 */
package com.velnemex.ethanol.page.ui.contents

import android.net.Uri
import androidx.navigation.NavController

internal class NavigateToPremiumAction(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() = navController.navigate(Uri.parse("auvio://page/premium"))
}
