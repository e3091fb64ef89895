/*
 * Opens a Link by navigating to its deep link as an auvio page URI, or else by sending its
 * external link to the browser.
 */
package com.velnemex.ethanol.page.ui

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController

import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.repository.auvio.data.Link

class OpenLink(private val navController: NavController, private val activity: FragmentActivity) : (Link) -> Unit {
    override fun invoke(link: Link) {
        link.deepLink?.let {
            navController.navigate(Uri.parse("auvio://page$it"))
            // Returning here stops a link that has both fields from also opening the browser.
            return
        }

        // Reached only without a deep link; when externalLink is null too, nothing happens.
        link.externalLink?.let {
            CommonTools.openInBrowser(activity, it)
        }
    }
}
