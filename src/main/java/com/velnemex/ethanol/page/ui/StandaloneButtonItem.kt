/*
 * Full-width lazy list button labelled "Standalone" that navigates to a fixed emission page URI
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

class StandaloneButtonItem(
    private val navController: NavController
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The 17dp side padding matches the Live and Video button items, so these buttons line up
        // when they are stacked in one list.
        AuvioButton(Modifier.fillMaxWidth().padding(start = 17.dp, end = 17.dp), "Standalone") {
            navController.navigate(Uri.parse("auvio://page/emission/la-plus-belle-etoile-de-noel"))
        }

    }
}
