/*
 * Renders a premium page as a column of three texts: a large title in the theme's premium color,
 * then the content's subtitle and description, spaced 20 dp apart. On tablet or landscape layouts
 * the column is capped at 520 dp wide, and 16 dp side padding applies in every case.
 */
package com.velnemex.ethanol.page.ui.contents

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.repository.auvio.data.PremiumPageContent

@Composable
fun PremiumContent(
    title: String,
    tabletLayout: Boolean,
    landscapeLayout: Boolean,
    content: PremiumPageContent,
) {
    BoxWithConstraints {
        Column(
            modifier = Modifier
                .then(
                    if (tabletLayout || landscapeLayout) {
                        // Caps the width at 520 dp when either flag is true, and the minimum of 0
                        // lets the column shrink on narrower screens.
                        Modifier.widthIn(min = 0.dp, max = 520.dp)
                    } else {
                        // The empty Modifier adds no constraint, so in phone portrait the parent's
                        // constraints decide the width.
                        Modifier
                    }
                )
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            // The 180 dp top padding pushes the title, and the texts that follow it, down from the
            // top.
            Text(
                modifier = Modifier.padding(top = 180.dp),
                text = title,
                fontSize = 38.sp,
                fontWeight = FontWeight.SemiBold,
                color = AuvioTheme.color.premiumColor,
            )
            Text(
                text = content.subtitle,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = content.description,
                fontSize = 20.sp,
            )
        }
    }
}
