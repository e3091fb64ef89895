/*
 * Renders a full-width Melancholia button as lazy list item content. It uses the theme's small
 * shape and premium colour, and tapping it runs MelancholiaNavigationAction.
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

internal class MelancholiaButtonContent(private val navController: NavController) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Unlike the other list buttons, this one has no side padding. It overrides the shape and
        // background colour instead of using the button defaults.
        AuvioButton(
            Modifier.fillMaxWidth(),
            text = "Melancholia",
            shape = MaterialTheme.shapes.small,
            backgroundColor = AuvioTheme.color.premiumColor,
            onClick = MelancholiaNavigationAction(navController),
        )
    }
}
