/*
 * Full-width lazy list button labelled "Video" that navigates to a fixed auvio media page URI
 * through the NavController given at construction.
 */
package com.velnemex.ethanol.page.ui

import android.net.Uri
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.velnemex.ethanol.common.ui.components.AuvioButton

class VideoButtonItem(
    private val navController: NavController
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The 17dp padding on each side keeps the full-width button in from the list edges, the
        // same as in the Live and Standalone items.
        AuvioButton(Modifier.fillMaxWidth().padding(start = 17.dp, end = 17.dp), "Video") {
            navController.navigate(Uri.parse("auvio://page/media/2888176"))
        }

    }
}
