/*
 * Draws a quick-link card at a fixed size, with a border that shows focus, and fills it with a
 * QuickLinkLabelContent for the same item. The caller builds a new instance with the current state
 * on each composition and invokes it. Clicks reach onClick through a remembered
 * QuickLinkClickHandler.
 */
package com.velnemex.ethanol.common.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.repository.auvio.data.IWidgetItem

@Suppress("FunctionNaming")
internal class QuickLinkCardContent(
    private val focused: Boolean,
    private val tvLayout: Boolean,
    private val onClick: () -> Unit,
    private val item: IWidgetItem?,
) {
    @Composable
    operator fun invoke() {
        val cardBackgroundColor = colorResource(R.color.grey_quick_link)
        // When not focused, a zero-width transparent stroke still gives Card a border value, but
        // nothing is drawn.
        val border = if(focused){
            BorderStroke(3.dp, colorResource(R.color.auvio_yellow))
        }else{
            BorderStroke(0.dp, Color.Transparent)
        }
        // Keyed on onClick, so the wrapper is rebuilt only when a different callback arrives and
        // otherwise stays the same object across recompositions.
        val clickHandler = remember(onClick) { QuickLinkClickHandler(onClick) }
        // The TV layout gives a 250 by 60 dp card, otherwise 194 by 40 dp.
        Card(
            modifier = Modifier
                    .width(if (tvLayout) 250.dp else 194.dp)
                    .height(if (tvLayout) 60.dp else 40.dp)
                    .clickable(
                        onClick = clickHandler
                    ),
            backgroundColor = cardBackgroundColor,
            border = border,
        ) {
            QuickLinkLabelContent(
                tvLayout,
                item
            )()
        }
    }
}
