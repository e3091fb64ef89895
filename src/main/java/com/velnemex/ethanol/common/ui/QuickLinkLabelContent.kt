/*
 * Renders a quick-link item's label as centered white semi-bold text inside a square box, with
 * sizes chosen by tvLayout. QuickLinkCardContent builds and invokes it inside its card.
 */
package com.velnemex.ethanol.common.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velnemex.ethanol.repository.auvio.data.IWidgetItem
import com.velnemex.ethanol.repository.auvio.data.QuickLinkWidgetItem

@Suppress("FunctionNaming")
internal class QuickLinkLabelContent(
    private val tvLayout: Boolean,
    private val item: IWidgetItem?,
) {
    @Composable
    operator fun invoke() {
        // The box is 65 dp square on TV and 75 dp square otherwise, and the text is centered in it
        // despite the box's TopStart content alignment.
        Box(
            modifier = Modifier
                .padding(0.dp)
                .width(if (tvLayout) 65.dp else 75.dp)
                .height(if (tvLayout) 65.dp else 75.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The cast requires item to be a QuickLinkWidgetItem, so a null or any other widget
            // item throws during composition. The font size is 19 sp on TV and 16 sp otherwise.
            Text(
                (item as QuickLinkWidgetItem).label,
                modifier = Modifier.align(alignment = Alignment.Center),
                color = Color.White,
                fontSize = (if (tvLayout) 19 else 16).sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            )
        }
    }
}
