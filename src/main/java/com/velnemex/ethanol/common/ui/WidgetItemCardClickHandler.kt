/*
 * Lays out one card in a widget list, choosing its size, shadow and inner content from the list
 * type. It first derives a card width, then builds the Column modifier from that width and the
 * type. It then hands the body to one of the WidgetItemCard*Content composables and finally adds a
 * text label for most types. Only the billboard and small-icon contents receive onClick here.
 */
package com.velnemex.ethanol.common.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.repository.auvio.data.IWidgetItem

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun WidgetItemCard(
    listType: WidgetItemListType?,
    dominantColor: Color = Color.Black,
    focused: Boolean = false,
    tvLayout: Boolean = false,
    preview: Boolean = false,
    screenWidth: Int = 0,
    item: IWidgetItem,
    onClick: () -> Unit
) {
    // Only the four medium and large landscape and portrait types get a width from StyleHelper;
    // every other type, and a null listType, gets 0.dp.
    val contentImageWidth = when (listType) {
        WidgetItemListType.LIST_MEDIUM_LANDSCAPE,
        WidgetItemListType.LIST_LARGE_LANDSCAPE -> StyleHelper.getLandscapeWidgetItemWidth(tvLayout)
        WidgetItemListType.LIST_MEDIUM_PORTRAIT,
        WidgetItemListType.LIST_LARGE_PORTRAIT -> StyleHelper.getPortraitWidgetItemWidth(tvLayout)

        else -> 0.dp
    }

    // A 0.dp width applies neither the end padding nor a fixed width, so the Column wraps its
    // content.
    Column(
        if (contentImageWidth > 0.dp) {
            Modifier
                .padding(end = StyleHelper.getWidgetItemEndPadding(tvLayout))
                .width(contentImageWidth)
        } else {
            Modifier
        }.let {
            // Only LIST_SMALL_ICON gets a shadow, tinted with dominantColor; it has 20.dp
            // elevation while focused and is flat otherwise.
            if (listType == WidgetItemListType.LIST_SMALL_ICON) {
                it.shadow(
                    elevation = if (focused) 20.dp else 0.dp,
                    shape = RoundedCornerShape(dimensionResource(R.dimen.detail_widget_item_card_small_icon_radius)),
                    ambientColor = dominantColor,
                    spotColor = dominantColor
                )
            } else it
        }
    ) {
        // Types not matched below, including a null listType, draw no content block.
        when (listType) {
            WidgetItemListType.LIST_BIG_CHANNEL -> WidgetItemCardBigChannelContent(focused, contentImageWidth, dominantColor, preview, item, screenWidth, tvLayout)
            WidgetItemListType.LIST_BILLBOARD -> WidgetItemCardBillboardContent(item, tvLayout, onClick)
            WidgetItemListType.LIST_CATEGORY -> WidgetItemCardCategoryContent(contentImageWidth, item, screenWidth, tvLayout)
            WidgetItemListType.LIST_MEDIUM_LANDSCAPE,
            WidgetItemListType.LIST_LARGE_LANDSCAPE,
            WidgetItemListType.LIST_MEDIUM_PORTRAIT,
            WidgetItemListType.LIST_LARGE_PORTRAIT -> WidgetItemCardContent(listType, focused, dominantColor, contentImageWidth, item, screenWidth, tvLayout)
            WidgetItemListType.LIST_SMALL_ICON,
            WidgetItemListType.LIST_SMALL_ICONS -> WidgetItemCardFocusedContent(focused, tvLayout, onClick, item)
            else -> null
        }

        // The label is skipped only for billboards and LIST_SMALL_ICONS, so LIST_SMALL_ICON and a
        // null listType still get the 4.dp spacer and WidgetItemCardText.
        if (listType != WidgetItemListType.LIST_BILLBOARD && listType != WidgetItemListType.LIST_SMALL_ICONS) {
            Spacer(modifier = Modifier.height(4.dp))
            WidgetItemCardText(listType = listType, focused = focused, tvLayout = tvLayout, item = item)
        }
    }
}
