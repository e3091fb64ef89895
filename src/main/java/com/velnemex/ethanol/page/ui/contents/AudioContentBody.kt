/*
 * Renders the body of an audio page in Compose: an optional square cover, a header with a channel
 * and category line and either a title or a logo, then the subtitle, a metadata tag, a styled line
 * with the release date and availability, and an optional resume progress row. It reads all text
 * and images from AudioPageContent. The caller passes in a precomputed duration that drives both
 * the metadata tag's end date and the availability wording. Two flags shape the layout:
 * tabletOrLandscape controls whether the cover is drawn and how the header is padded, and
 * tabletLayout adjusts font sizes and spacing. Because resumeItem is a State read inside the body,
 * the resume row recomposes whenever its value changes.
 */
package com.velnemex.ethanol.page.ui.contents

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.tools.toPx
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.components.AuvioProgressBar
import com.velnemex.ethanol.common.ui.components.MetadataTag
import com.velnemex.ethanol.common.ui.components.auvioPainter
import com.velnemex.ethanol.repository.auvio.data.AudioPageContent
import com.velnemex.ethanol.repository.auvio.data.IMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.PodcastMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.ReplayMediaWidgetItem
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Locale

/**
 * A zero duration suppresses every expiry display. canResume decides whether the resume row is
 * laid out at all, and a null resumeItem value leaves that row empty.
 */
@Composable
internal fun AudioContentBody(
    tabletOrLandscape: Boolean,
    content: AudioPageContent,
    imageSize: Dp,
    bodyModifier: Modifier,
    tabletLayout: Boolean,
    duration: Duration,
    canResume: Boolean,
    context: Context,
    resumeItem: State<IMediaWidgetItem?>
) {
    // The cover image is drawn here only in the narrow portrait case; with tabletOrLandscape set,
    // this composable draws no cover at all.
    if (!tabletOrLandscape) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 79.dp, vertical = 42.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The URL is requested at the on-screen size in pixels. A missing background gives a
            // null URL, which is handed to auvioPainter as it is.
            val url = content.background?.getUrl(imageSize.toPx())
            Image(
                painter = auvioPainter(url),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f),
                contentScale = ContentScale.FillHeight,
            )
        }
    }
    Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Column(
            modifier = if (tabletOrLandscape) {
                // In tablet or landscape mode, a tablet layout adds no top gap, and a phone in
                // landscape adds 22dp.
                bodyModifier.padding(top = if (tabletLayout) 0.dp else 22.dp)
            } else {
                bodyModifier
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // With channel "A" and category label "B" this reads "A - B"; without a channel it
            // reads just "B".
            val promotedCategory = if (content.channel != null) "${content.channel?.name} - ${content.category?.label}" else "${content.category?.label}"
            Text(
                promotedCategory,
                color = MaterialTheme.colors.primary,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
            val logo = content.logo
            // With no logo the header falls back to the title text, and if the title is also null
            // the header shows only the category line.
            if (logo == null) {
                content.title?.let {
                    Text(
                        it,
                        modifier = Modifier.padding(top = 10.dp, bottom = 5.dp),
                        color = Color.White,
                        fontSize = if (tabletLayout) 30.sp else 26.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            } else {
                // The logo uses its dark variant, and the subtitle serves as its accessibility
                // description.
                Image(
                    painter = auvioPainter(logo.dark),
                    contentDescription = content.subtitle,
                    modifier = Modifier
                        .padding(top = if (tabletLayout) 19.dp else 10.dp, bottom = 13.dp)
                        .height(61.dp),
                )
            }
        }
        Column(modifier = bodyModifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Column {
                Text(
                    content.subtitle,
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            // A zero duration becomes null here, so the metadata tag receives no end date in
            // exactly the same case where the availability text below is skipped.
            MetadataTag(Modifier.padding(top = 8.dp, bottom = 8.dp), content.metadata, content.duration, durationEndDate = if (duration.isZero) null else duration, publishedTo = content.publishedTo)
            val montserratFonts = montserratFonts
            val annotatedString = buildAnnotatedString {
                // The release date segment is added only when the date is non-null and non-blank.
                content.releaseDate?.takeIf { it.isNotBlank() }?.let {
                    withStyle(
                        SpanStyle(
                            color = Color(0xFFA9A9A9),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = montserratFonts,
                        ),
                    ) {
                        append(stringResource(R.string.release_date, it))
                    }
                }
                @Suppress("SENSELESS_COMPARISON")
                if (!duration.isZero && content.publishedTo != null) {
                    // toDays truncates, so 7 days and 23 hours gives 7 and counts as critical. A
                    // value of 8 to 365 shows a calendar date, and more than 365 shows nothing.
                    val publishedToDays = duration.toDays().toInt()
                    val outdatedCriticalSoonExpiringDate = publishedToDays <= 7
                    val shoulShowValability = publishedToDays <= 365
                    if (shoulShowValability) {
                        val availableTimeMessage = if (outdatedCriticalSoonExpiringDate) {
                            // In the critical range the text is a relative remaining-days string
                            // rather than a date.
                            CommonTools.getRemainingDayString(duration)
                        } else {
                            // The pattern uses the device's default locale and gives, for example,
                            // 05/03/2025 for 5 March 2025.
                            val sdf = SimpleDateFormat("dd/MM/y", Locale.getDefault())
                            String.format(context.resources.getString(R.string.remaining_available_date), sdf.format(content.publishedTo))
                        }
                        withStyle(
                            SpanStyle(
                                color = Color(0xFF666666),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = montserratFonts,
                            ),
                        ) {
                            // The separator is appended whenever availability is shown, even if no
                            // release date segment precedes it.
                            append(" | ")
                        }
                        withStyle(
                            SpanStyle(
                                color = if (outdatedCriticalSoonExpiringDate) Color(0xFF99E5FF) else Color.White,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = montserratFonts,
                            ),
                        ) {
                            append(availableTimeMessage)
                        }
                    }
                }
            }
            Text(
                annotatedString,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = montserratFonts,
            )
            Spacer(Modifier.height(18.dp))
            // Nothing below the spacer is drawn unless the caller allows resuming.
            if (canResume) {
                Row(
                    modifier = Modifier
                        .padding(bottom = if (tabletLayout) 0.dp else 20.dp, end = 38.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Only podcast and replay items carry an offset, and any other item type is
                    // treated as offset 0. As a worked number, an offset of 30 against a duration
                    // of 120 gives a progress of 0.25.
                    resumeItem.value?.let { item ->
                        // The resume point's share of the content's duration.
                        AuvioProgressBar(
                            color = MaterialTheme.colors.primary,
                            resumeProgress = ((item as? PodcastMediaWidgetItem)?.currentOffset
                                ?: (item as? ReplayMediaWidgetItem)?.currentOffset ?: 0f) / content.duration,
                        )
                        // The offset is truncated to whole seconds before the subtraction, so an
                        // offset of 30.7 against a duration of 120 leaves 90.
                        val listIndex = (item as? PodcastMediaWidgetItem)?.currentOffset?.toInt()
                            ?: (item as? ReplayMediaWidgetItem)?.currentOffset?.toInt()
                            ?: 0
                        // The leading minus marks this as time left rather than time played,
                        // formatted by secondsToShortString.
                        Text(
                            "-" + CommonTools.secondsToShortString(content.duration - listIndex),
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }
            }
        }
    }
}
