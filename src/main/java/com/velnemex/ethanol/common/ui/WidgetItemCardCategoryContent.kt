/*
 * Draws a category tile: the category's image cropped into a fixed-ratio box, with the category
 * title centred over it in white. The image URL is picked from the item's image set according to
 * the screen width, and the title also serves as the image's content description.
 */
package com.velnemex.ethanol.common.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import com.velnemex.ethanol.common.ui.components.auvioPainter
import com.velnemex.ethanol.repository.auvio.data.CategoryWidgetItem
import com.velnemex.ethanol.repository.auvio.data.IWidgetItem

@Composable
internal fun WidgetItemCardCategoryContent(
    contentImageWidth: Dp,
    item: IWidgetItem,
    screenWidth: Int,
    tvLayout: Boolean
) {
    // The item must be a CategoryWidgetItem; any other IWidgetItem makes this cast throw.
    val categoryWidget = item as CategoryWidgetItem
    // Box and Image share the same width and the 1.88 ratio, so the title centres over the image;
    // a 188.dp width gives a 100.dp tall tile.
    Box(
        modifier = Modifier
            .width(contentImageWidth)
            .aspectRatio(1.88F)
    ) {
        Image(
            painter = auvioPainter(categoryWidget.images?.getUrl(screenWidth)),
            contentDescription = categoryWidget.title,
            modifier = Modifier
                .width(contentImageWidth)
                .aspectRatio(1.88F),
            contentScale = ContentScale.Crop
        )
        // Text is declared after the image, so it is drawn on top of it; TV layouts use 19.sp,
        // others 16.sp.
        Text(
            text = categoryWidget.title,
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            fontSize = if (tvLayout) 19.sp else 16.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
    }
}
