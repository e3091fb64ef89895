package com.velnemex.ethanol.common.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.ui.theme.orange500
import com.velnemex.ethanol.common.ui.theme.red500
import com.velnemex.ethanol.common.ui.theme.yellow500
import com.velnemex.ethanol.repository.auvio.data.CategoryWidgetItem
import com.velnemex.ethanol.repository.auvio.data.ChannelWidgetItem
import com.velnemex.ethanol.repository.auvio.data.IMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.IWidgetItem
import com.velnemex.ethanol.repository.auvio.data.LiveMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.MediaPremiumWidgetItem
import com.velnemex.ethanol.repository.auvio.data.PodcastMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.ProgramWidgetItem
import com.velnemex.ethanol.repository.auvio.data.RadioLiveWidgetItem
import com.velnemex.ethanol.repository.auvio.data.ReplayMediaWidgetItem

fun getFooterAlignement(item: IMediaWidgetItem, isAvailibility: Boolean) =
    if (item is ReplayMediaWidgetItem) if (isAvailibility) Alignment.BottomEnd else Alignment.BottomStart else Alignment.BottomStart

fun shouldDisplayAvailabilityPeriod(item: IMediaWidgetItem) =
    item is ReplayMediaWidgetItem && item.remainingDuration.toDays() < 7

private fun shouldDisplayProgressBar(item: IMediaWidgetItem) =
    item is ReplayMediaWidgetItem || item is PodcastMediaWidgetItem || (item is LiveMediaWidgetItem && item.isCurrentlyLive)

fun getMediaColor(item: IMediaWidgetItem): Color {
    return when (item) {
        is ReplayMediaWidgetItem -> yellow500
        is LiveMediaWidgetItem -> if (item.isFuture) orange500 else if (item.isCurrentlyLive) red500 else yellow500
        else -> yellow500
    }
}

@Composable
fun CategoryLabel(item: IMediaWidgetItem, tvLayout: Boolean) {
    if (item is LiveMediaWidgetItem && item.isFuture) {
        val liveType = CommonTools.getLiveType(item.start, item.end)
        // When no secondary text is returned for the live type, nothing is drawn for a future live
        // item.
        CommonTools.getLiveTypeSecondaryText(liveType, item.start)?.let {
            Text(
                text = it,
                color = getMediaColor(item),
                fontSize = if (tvLayout) 11.sp else 10.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    } else {
        Text(
            text = item.category.toString(),
            color = getMediaColor(item),
            fontSize = if (tvLayout) 11.sp else 10.sp,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Composable
fun MoreCard(itemClass: Class<out IWidgetItem>, title: String, tvLayout: Boolean, focused: Boolean = false, onClick: () -> Unit = {}) {
    AuvioTheme(false) {
        // Matches the exact class by equality, so a subclass of a listed item type falls through
        // to the square 100 by 100 default.
        val cardSize = when (itemClass) {
            // Each pair keeps a fixed ratio of first to second value: 235 / 1.1 = 213.64 on TV and
            // 198 / 0.91 = 217.58 otherwise. Program cards use 0.67, premium 0.75 and category
            // 1.88.
            ReplayMediaWidgetItem::class.java -> if (tvLayout) 235.dp to 213.63636364.dp else 198.dp to 217.5824176.dp
            PodcastMediaWidgetItem::class.java -> if (tvLayout) 235.dp to 213.63636364.dp else 198.dp to 217.5824176.dp
            ProgramWidgetItem::class.java -> if (tvLayout) 150.dp to 223.88059701.dp else 162.dp to 241.79104478.dp
            MediaPremiumWidgetItem::class.java -> if (tvLayout) 150.dp to 200.dp else 162.dp to 216.dp
            RadioLiveWidgetItem::class.java -> // long rectangle
                if (tvLayout) 130.dp to 220.dp else 110.dp to 220.dp
            LiveMediaWidgetItem::class.java -> if (tvLayout) 235.dp to 213.63636364.dp else 198.dp to 217.5824176.dp
            ChannelWidgetItem::class.java -> if (tvLayout) 100.dp to 100.dp else 110.dp to 110.dp
            CategoryWidgetItem::class.java -> if (tvLayout) 165.dp to 87.76595745.dp else 143.dp to 76.06382979.dp
            else -> 100.dp to 100.dp
        }
        Card(
            modifier = Modifier.clickable(onClick = onClick),
            backgroundColor = Color(0xFF181818),
            border = if (focused) BorderStroke(3.dp, colorResource(id = R.color.auvio_yellow)) else BorderStroke(0.dp, Color.Transparent)
        ) {
            MoreCardContent(cardSize, tvLayout, title)
        }
    }
}
