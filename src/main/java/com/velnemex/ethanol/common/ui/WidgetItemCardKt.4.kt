package com.velnemex.ethanol.common.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.ui.components.MetadataTag
import com.velnemex.ethanol.common.ui.theme.black
import com.velnemex.ethanol.repository.auvio.data.PodcastMediaWidgetItem
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The index parameter is accepted but not read inside this card.
 */
@Composable
fun WidgetPodcastEpisodeCard(
    episode: PodcastMediaWidgetItem,
    focused: Boolean = false,
    color: Color = MaterialTheme.colors.primary,
    index: Int,
    resumeProgress: Float?,
    onClick: (PodcastMediaWidgetItem) -> Unit = { _ -> },
) {
    Card(
        modifier = Modifier
            .width(240.dp)
            .clickable{onClick(episode)},
        backgroundColor = colorResource(id = R.color.black),
        shape = MaterialTheme.shapes.small,
        // A visible border only while focused
        border = if (focused) BorderStroke(3.dp, color) else BorderStroke(0.dp, Color.Transparent),
        content = {
            Column(modifier = Modifier
                .background(black)) {
                Card(modifier = Modifier
                    .width(240.dp)
                    .background(black),
                    shape = MaterialTheme.shapes.small) {
                    WidgetPodcastEpisodeCardContent(
                        focused = focused,
                        episode = episode,
                        resumeProgress = resumeProgress,
                    )
                }
                // An empty title falls back to the availability date as day.month in the device
                // locale, so 3 March shows as "03.03". A blank title of spaces is not treated as
                // empty and is shown as it is.
                Text(
                    text = if (episode.title != "") episode.title else SimpleDateFormat("dd.MM", Locale.getDefault()).format(episode.availableFrom),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 5.dp, end = 5.dp),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = montserratFonts,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The string is built on every composition but stays empty when there is no
                    // release date. It is only shown when the same check passes again below.
                    val annotatedString = buildAnnotatedString {
                        if (!episode.releaseDate.isNullOrBlank()) {
                            withStyle(
                                SpanStyle(
                                    color = Color(0xFF666666),
                                    fontSize = 11.sp,
                                    fontWeight = FontWeight.Medium,
                                    fontFamily = montserratFonts
                                )
                            ) {
                                append("| ")
                            }
                            withStyle(
                                SpanStyle(
                                    color = Color(0xFFA9A9A9),
                                    fontSize = 11.sp,
                                    fontWeight = FontWeight.Medium,
                                    fontFamily = montserratFonts
                                )
                            ) {
                                // The non-null assertion is safe to reach only because of the
                                // isNullOrBlank check just above.
                                append(stringResource(R.string.release_date, episode.releaseDate!!))
                            }
                        }
                    }
                    // The duration is truncated to a whole number before it is shown, so 59.9
                    // becomes 59.
                    MetadataTag(
                        modifier = Modifier.padding(start = 5.dp, end = 5.dp),
                        text = episode.metadata,
                        duration = episode.duration.toInt(),
                        isDuration = true,
                        isCompact = true
                    )
                    // A blank release date drops both the spacer and the text, so the row holds
                    // only the duration tag.
                    if (!episode.releaseDate.isNullOrBlank()) {
                        Spacer(Modifier.height(2.dp))
                        Text(
                            text = annotatedString,
                            color = Color(0xFFA9A9A9),
                            fontWeight = FontWeight.Medium,
                            fontFamily = montserratFonts
                        )
                    }
                }
                // The description must be non-null here, because a null value throws when the card
                // is composed. An empty string is allowed and leaves the line blank.
                Text(
                    text = episode.description!!,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 5.dp, end = 5.dp),
                    color = Color.White,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = montserratFonts,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 5
                )
            }
        }
    )

}

/**
 * This draws the image area, with the tag and the progress bar stacked over its bottom edge.
 */
@Composable
private fun WidgetPodcastEpisodeCardContent(
    focused: Boolean,
    episode: PodcastMediaWidgetItem,
    resumeProgress: Float?,
) {
    // Only the PODCAST type gets the podcast placeholder. Any other or unknown type falls back to
    // the episode placeholder.
    val type = MetadataType.fromStringToType(episode.type)
    val drawable = when (type) {
        MetadataType.PODCAST -> R.drawable.podcast_placeholder
        else -> R.drawable.episode_placeholder
    }
    // Height follows from the width at this ratio, so the 240dp card gives an image area of about
    // 177dp.
    Box(
        modifier = Modifier
            .aspectRatio(1.3542f),
    ) {
        Box {
            AsyncImage(
                model = episode.image,
                contentDescription = episode.title,
                placeholder = painterResource(drawable),
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize()
            )
            // Metadata tag (bottom start)
            MetadataTag(
                text = episode.metadata,
                duration = episode.duration.toInt(),
                isDuration = true,
                isCompact = true,
                modifier = Modifier.align(Alignment.BottomStart)
            )

            // A null progress is passed straight through, so how the bar behaves in that case is
            // left to LinearProgressIndicator.
            LinearProgressIndicator(
                resumeProgress = resumeProgress,
                progressColor = Color.White,
                modifier = Modifier.align(Alignment.BottomCenter)
            )
        }

    }
}
