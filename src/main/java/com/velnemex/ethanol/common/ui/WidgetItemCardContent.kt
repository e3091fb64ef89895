/*
 * Draws a clickable card for a generic widget item, bordered in baseColor when focused, and hands
 * all inner content to WidgetItemCardLambda. Most constructor values pass straight through to that
 * lambda. Only focused, baseColor and onClick are used here directly, and focused is also passed
 * on.
 */
package com.velnemex.ethanol.common.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.viewmodel.PageViewModel
import com.velnemex.ethanol.repository.auvio.data.IWidgetItem

@Suppress("FunctionNaming")
internal class WidgetItemCardContent(
    private val focused: Boolean,
    private val baseColor: Color,
    private val onClick: () -> Unit,
    private val tvLayout: Boolean,
    private val contentImageWidth: Dp,
    private val item: IWidgetItem?,
    private val mosaicResizeLayout: Boolean,
    private val mosaicLayout: Boolean,
    private val pageViewModel: PageViewModel,
    private val backgroundColor: Color,
    private val screenWidth: Int,
) {
    @Composable
    operator fun invoke() {
        val cardBackgroundColor = colorResource(R.color.grey_widget_background)
        // Focus adds a 3 dp stroke in the caller's baseColor, while an unfocused card gets a
        // zero-width transparent stroke so no border shows.
        val border = if(focused){
            BorderStroke(3.dp, baseColor)
        }else{
            BorderStroke(0.dp, Color.Transparent)
        }
        // remember keyed on onClick keeps one CardClickHandler per callback, so the clickable
        // modifier gets the same object across recompositions.
        val clickHandler = remember(onClick) { CardClickHandler(onClick) }
        // item is asserted non-null inside this card, so a null item throws when the card content
        // composes.
        Card(
            modifier = Modifier.clickable(onClick = clickHandler),
            backgroundColor = cardBackgroundColor,
            border = border,
        ) {
            // Arguments are positional, so their order must match WidgetItemCardLambda's parameter
            // list.
            WidgetItemCardLambda(
                tvLayout,
                contentImageWidth,
                item!!,
                focused,
                mosaicResizeLayout,
                mosaicLayout,
                pageViewModel,
                backgroundColor,
                screenWidth
            )()
        }
    }
}
