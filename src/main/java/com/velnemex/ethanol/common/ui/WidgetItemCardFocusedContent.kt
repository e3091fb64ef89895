/*
 * Draws a square, clickable channel tile for small-icon lists: a grey card holding the channel's
 * dark logo, or its title when there is no logo. Focus is shown only through a yellow border, and
 * all sizes shrink slightly when tvLayout is set.
 */
package com.velnemex.ethanol.common.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.repository.auvio.data.ChannelWidgetItem
import com.velnemex.ethanol.repository.auvio.data.IWidgetItem

@Composable
internal fun WidgetItemCardFocusedContent(
    focused: Boolean,
    tvLayout: Boolean,
    onClick: () -> Unit,
    item: IWidgetItem
) {
    val cardBackgroundColor = colorResource(R.color.grey_widget_background)
    // An unfocused card keeps a zero-width transparent stroke rather than having no border.
    val cardBorder = if (focused)
        BorderStroke(3.dp, colorResource(R.color.auvio_yellow))
    else
        BorderStroke(0.dp, Color.Transparent)

    // The card is 100.dp square on TV and 110.dp elsewhere; the whole card, not just the logo,
    // handles clicks.
    val rowModifier = Modifier
        .width(if (tvLayout) 100.dp else 110.dp)
        .height(if (tvLayout) 100.dp else 110.dp)

    // The item must be a ChannelWidgetItem, otherwise this cast throws.
    val channel = item as ChannelWidgetItem
    Card(
        modifier = rowModifier.clickable(onClick = onClick),
        backgroundColor = cardBackgroundColor,
        border =  cardBorder
    ) {
        // Padding is applied before the size, so the box takes 15.dp on each side plus its
        // content: 95.dp on TV inside a 100.dp card, and 105.dp elsewhere inside a 110.dp card.
        Box(
            modifier = Modifier
                .padding(15.dp)
                .width(if (tvLayout) 65.dp else 75.dp)
                .height(if (tvLayout) 65.dp else 75.dp)
        ) {
            // A missing channel, logo or dark variant all lead to the text fallback; otherwise
            // Coil loads the dark logo asynchronously and it is scaled to fill the box width.
            val logoDark = channel.channel?.logo?.dark
            if(logoDark != null) {
                Image(
                    painter = rememberAsyncImagePainter(logoDark),
                    contentDescription = channel.title,
                    modifier = Modifier
                        .fillMaxSize()
                        .align(Alignment.Center),
                    contentScale = ContentScale.FillWidth
                )
            } else {
                // No logo available: show the channel title instead
                Text(
                    text = channel.title,
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.LightGray,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
    }
}
