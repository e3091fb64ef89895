/*
 * Renders the promo entry at the given pager index with WidgetPromo. It is aligned to the
 * bottom-start corner of the enclosing box and receives the layout flags and the color unchanged.
 */
package com.velnemex.ethanol.common.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.velnemex.ethanol.repository.auvio.data.PromoWidgetItem
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerScope

@ExperimentalPagerApi
@Composable
internal fun WidgetPromoItemContent(
    widgetItems: List<PromoWidgetItem>,
    boxScope: BoxScope,
    tvLayout: Boolean,
    tabletLayout: Boolean,
    landscapeLayout: Boolean,
    color: Color,
    pagerScope: PagerScope,
    index: Int
) {
    // The index must lie within widgetItems, or the list access throws.
    val widgetItem = widgetItems[index]
    // Entering boxScope makes the BoxScope align modifier available for placing the promo.
    return with(boxScope) {
        WidgetPromo(
            Modifier.align(Alignment.BottomStart),
            widgetItem,
            tvLayout,
            tabletLayout,
            landscapeLayout,
            color
        )
    }
}
