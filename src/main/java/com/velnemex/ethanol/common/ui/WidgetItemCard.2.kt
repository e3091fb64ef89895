package com.velnemex.ethanol.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.ui.components.pluralResource
import com.velnemex.ethanol.common.ui.theme.blue500
import com.velnemex.ethanol.common.ui.theme.red500
import com.velnemex.ethanol.repository.auvio.data.IMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.LiveMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.PromoWidgetItem
import com.velnemex.ethanol.repository.auvio.data.ReplayMediaWidgetItem
import java.text.SimpleDateFormat
import java.util.Locale

@Composable
fun LabelPromo(item: PromoWidgetItem) {
    Text(
        when (item.promoType) {
            "LIVE" -> "DIRECT"
            else -> ""
        },
        modifier = Modifier
            .background(red500, RoundedCornerShape(topStart = 4.dp))
            .padding(8.dp, 4.dp),
        color = Color.White,
        fontSize = 10.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = montserratFonts,
    )
}

@Composable
fun MediaFlexFooterSection(
    modifier: Modifier,
    item: IMediaWidgetItem,
    maxContainerWidth: Dp,
    fontSize: TextUnit,
) {
    // Items that are neither replay nor live render no footer.
    if (item is ReplayMediaWidgetItem) {
        // VOD
        if (shouldDisplayAvailabilityPeriod(item)) {
            AvailabilityPeriod(modifier, item, fontSize)
        }
    } else if (item is LiveMediaWidgetItem) {
        // Live
        Box(modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            val textDuration = CommonTools.getTextDuration(LocalContext.current, item)
            // The date appears only for future lives and sits at the start; the duration is always
            // shown at the end of the same Box, so both share one row.
            if (item.isFuture) {
                Text(
                    text = SimpleDateFormat(
                        "dd.MM.yyyy",
                        Locale.getDefault()
                    ).format(item.scheduleAt),
                    modifier = Modifier.align(Alignment.CenterStart),
                    color = getMediaColor(item),
                    fontSize = fontSize,
                )
            }
            Text(
                text = textDuration,
                modifier = Modifier.align(Alignment.CenterEnd),
                color = getMediaColor(item),
                fontSize = fontSize,
            )
        }
    }
}

@Composable
fun AvailabilityPeriod(
    modifier: Modifier = Modifier,
    item: IMediaWidgetItem,
    fontSize: TextUnit,
) {
    // Non-replay items render nothing here.
    if (item is ReplayMediaWidgetItem) {
        // Whole days are truncated, so 1 day 23 hours shows "1 day". Under a day it switches to
        // hours, which also truncate: 30 minutes shows 0 hours.
        val text = if (item.remainingDuration.toDays().toInt() >= 1) {
            pluralResource(
                R.plurals.remaining_available_days,
                item.remainingDuration.toDays().toInt(),
                item.remainingDuration.toDays().toInt(),
            )
        } else {
            pluralResource(
                R.plurals.remaining_available_hours,
                item.remainingDuration.toHours().toInt(),
                item.remainingDuration.toHours().toInt(),
            )
        }
        Text(
            text = text,
            modifier = modifier,
            color = blue500,
            fontSize = fontSize,
        )
    }
}
