/*
 * Renders a full-width button labelled Kids as lazy list item content. Tapping it runs
 * KidsNavigationAction on the same NavController.
 */
package com.velnemex.ethanol.page.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.velnemex.ethanol.common.ui.components.AuvioButton

internal class KidsButtonContent(private val navController: NavController) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The scope argument is ignored. The 17 dp start and end padding matches the Archives and
        // Category buttons.
        AuvioButton(
            Modifier
                .fillMaxWidth()
                .padding(
                    start = 17.dp,
                    end = 17.dp,
                ),
            text = "Kids",
            onClick = KidsNavigationAction(navController),
        )
    }
}
