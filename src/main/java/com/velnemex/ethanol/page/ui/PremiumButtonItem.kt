/*
 * Shows a full-width button in a lazy list item that navigates to the premium page when clicked,
 * drawn with the theme's small shape and premium color.
 */
package com.velnemex.ethanol.page.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController

import com.velnemex.ethanol.common.ui.components.AuvioButton
import com.velnemex.ethanol.common.ui.theme.AuvioTheme

internal class PremiumButtonItem(
    private val navController: NavController
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        AuvioButton(
            text = "Premium/Product page",
            modifier = Modifier
                .fillMaxWidth(),
            onClick = NavigateToPremium(navController),
            shape = MaterialTheme.shapes.small,
            backgroundColor = AuvioTheme.color.premiumColor
        )
    }
}
