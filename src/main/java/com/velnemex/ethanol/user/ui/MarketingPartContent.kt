/*
 * Composable marketing section showing a bold title and a smaller description from string
 * resources in a centered, full-height column. Its top padding is computed from a pixel height
 * held in a MutableState, such as the one MarketingPartMeasuredHeight writes, so the column shifts
 * when that height changes.
 */
package com.velnemex.ethanol.user.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnemex.ethanol.user.R

internal class MarketingPartContent(
    private val paddingTop: Float,
    private val sidePadding: Dp,
    private val imageHeight: MutableState<Int>,
    private val tabletTopPadding: Dp,
) {
    /**
     * Reading imageHeight.value during composition makes this recompose when the state is written.
     * Example: 600 px at density 2.0 gives 300, minus (40 - 5) for a paddingTop of 40, plus 14, is
     * 279 dp; at 0 px, before any measurement, the sum is -21 and coerceAtLeast clamps it to 0 dp.
     */
    @Composable
    operator fun invoke() {
        // Top padding follows the measured image height, converted from pixels to dp
        val paddingTopDp =
            (imageHeight.value / LocalDensity.current.density - (paddingTop - 5) + 14).coerceAtLeast(0f).dp
        // Children are separated by 10 dp, and a fixed 30 dp is kept at the bottom.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(start = sidePadding, end = sidePadding, top = paddingTopDp, bottom = 30.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Adds twice tabletTopPadding of extra space above the title, on top of paddingTopDp.
            Spacer(Modifier.height(tabletTopPadding + tabletTopPadding))
            Text(
                stringResource(R.string.register_marketing_title),
                color = MaterialTheme.colors.primary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            Text(
                stringResource(R.string.register_marketing_description),
                color = Color(0xFFEEEEEE),
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
            )
        }
    }
}
