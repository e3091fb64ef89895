/*
 * Navigates by a deep-link URI, not a resource id, so the graph must declare a matching deep link
 * or navigate throws.
 */
package com.velnemex.ethanol.user.ui.mobile

import android.net.Uri

import androidx.navigation.NavController

private class NavigateToPremium(private val navController: NavController?) : () -> Unit {
    override fun invoke() {
        navController?.navigate(Uri.parse("auvio://page/premium"))
    }
}
