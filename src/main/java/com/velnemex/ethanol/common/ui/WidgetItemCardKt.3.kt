package com.velnemex.ethanol.common.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.ui.components.MetadataTag
import com.velnemex.ethanol.common.ui.theme.Black
import com.velnemex.ethanol.repository.auvio.data.ReplayMediaWidgetItem

// Episode card: a clickable card with an optional outline, showing the episode
// title, its release date, metadata and description.
@Composable
fun WidgetEpisodeCard(
    episode: ReplayMediaWidgetItem,
    focused: Boolean = false,
    color: Color = MaterialTheme.colors.primary,
    index: Int,
    resumeProgress: Float?,
    onClick: (ReplayMediaWidgetItem) -> Unit = {}
) {
    Card(
        modifier = Modifier
            .width(240.dp)
            .clickable { onClick(episode) },
        shape = MaterialTheme.shapes.small,
        backgroundColor = colorResource(id = R.color.black0),
        border = when (focused) {
            // A focused card gets a 3dp outline in the given color. An unfocused one gets a 0dp
            // transparent border, so the outline never shows.
            true -> BorderStroke(3.dp, color)
            false -> BorderStroke(0.dp, Color.Transparent)
        }
    ) {

        Column(modifier = Modifier.background(Black)) {
            Card(
                modifier = Modifier
                    .width(240.dp)
                    .background(Black),
                shape = MaterialTheme.shapes.small
            ) {

                // resumeProgress is passed on unchanged as resumePercentage and may be null.
                WidgetEpisodeCardContent(
                    focused = focused,
                    item = episode,
                    resumePercentage = resumeProgress
                )
            }
            // This padding adds to the column's own 5dp start and end padding, so the title,
            // metadata and description sit 10dp in from each card edge.
            val itemMargin = 5.dp
            Column(modifier = Modifier.padding(top = 4.dp, start = 5.dp, end = 5.dp, bottom = 9.dp)) {

                // The title is limited to one ellipsized line, so a long title does not push the
                // metadata and description down.
                Text(
                    text = episode.title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = itemMargin),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = montserratFonts,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                Row() {

                    val relDate = episode.releaseDate
                    val releaseDateString = buildAnnotatedString {
                        // The separator and the formatted date are only appended when releaseDate
                        // has visible text, so a null or blank date leaves this string empty.
                        if (!relDate.isNullOrBlank()) {
                            withStyle(
                                style = SpanStyle(
                                    color = Color(0xFF666666),
                                    fontSize = 11.sp,
                                    fontWeight = FontWeight.Medium,
                                    fontFamily = montserratFonts
                                )
                            ) {
                                // The grey "| " divides the date from the metadata tag drawn
                                // before it in the same row.
                                append("| ")
                            }
                            withStyle(
                                style = SpanStyle(
                                    color = Color(0xFFA9A9A9),
                                    fontSize = 11.sp,
                                    fontWeight = FontWeight.Medium,
                                    fontFamily = montserratFonts,
                                )
                            ) {
                                // release_date is a format string that takes relDate as its
                                // argument.
                                append(stringResource(R.string.release_date, relDate))
                            }
                        }
                    }
                    MetadataTag(
                        modifier = Modifier.padding(horizontal = itemMargin),
                        programInfo = episode.metadata,
                        duration = episode.duration,
                        areProgramsFree = true,
                        displayDates = true
                    )

                    // Uses the same check as the builder above, so the date text and its spacers
                    // are only laid out when there is a date to show.
                    if (!relDate.isNullOrBlank()) {
                        Spacer(modifier = Modifier.height(2.dp))
                        Text(
                            text = releaseDateString,
                            color = Color(0xFFA9A9A9),
                            fontWeight = FontWeight.Medium,
                            fontFamily = montserratFonts
                        )
                        Spacer(modifier = Modifier.height(2.dp))
                    }
                }

                // Precondition: description must be non-null, because the !! throws
                // NullPointerException otherwise. At most five lines are shown and the rest is
                // ellipsized.
                Text(
                    text = episode.description!!,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = itemMargin),
                    color = Color.White,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = montserratFonts,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 5
                )
            }
        }
    }
}
