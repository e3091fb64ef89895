/*
 * Shows a full-width button, inset 17 dp on each side, in a lazy list item; clicking it navigates
 * to the fixed widget deep link through NavigateToPremiumWidget.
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

internal class PremiumWidgetButtonItem(
    private val navController: NavController,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        AuvioButton(
            text = "Voir tout Premium Content",
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 17.dp, end = 17.dp),
            onClick = NavigateToPremiumWidget(navController)
        )
    }
}
