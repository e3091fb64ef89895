/*
 * Turns an additional link into a no-argument navigation callback that opens an in-app page URI
 * built from the link's path.
 */
package com.velnemex.ethanol.page.ui.contents

import android.net.Uri
import androidx.navigation.NavController
import com.velnemex.ethanol.repository.auvio.data.AdditionalLink

internal class NavigateAdditionalLinkAction(
    private val navController: NavController?,
    private val link: AdditionalLink,
) : () -> Unit {
    override fun invoke() {
        navController?.navigate(Uri.parse("auvio://page${link.path}"))
    }
}
