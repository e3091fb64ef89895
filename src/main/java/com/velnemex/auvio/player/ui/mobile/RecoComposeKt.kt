/*
 * Builds a player overlay in Compose: a dimmed full-size box with a restart button above a line of
 * up to three recommendation cards. RecommendationComposed lays out the overlay and hands the
 * cards to RecommendationLine, which reads the view model's recommendation list and places the
 * cards in a row in landscape or a column in portrait. Each RecommendationCard reports its
 * resourceId through onClick, and the line turns that into a new content id posted on the view
 * model plus an analytics event. The restart button posts the fixed value "restart" through the
 * same startNewContentId channel.
 */
package com.velnemex.auvio.player.ui.mobile

import android.content.res.Configuration
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnemex.auvio.player.R
import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.tools.toPx
import com.velnemex.ethanol.common.ui.components.auvioPainter
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.repository.auvio.data.IMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.IWidgetItem
import com.velnemex.ethanol.repository.auvio.data.ProgramWidgetItem

/**
 * Fills the space it is given and stacks its content at the bottom, so the restart button and
 * cards sit over the lower part of whatever is drawn beneath.
 */
@Composable
fun RecommendationComposed(
    modifier: Modifier = Modifier,
    stateViewModel: PlayerStateViewModel,
    appContainer: CommonSharedAppContainer
) {

    // The 0x99 alpha makes the black about 60% opaque, so the content behind is dimmed but still
    // visible.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(color = Color(0x99000000))
    ) {
        Column(
            modifier = Modifier.align(Alignment.BottomCenter)
        ) {
            // Restart reuses the same startNewContentId channel as the card clicks, posting the
            // literal "restart" instead of a resourceId, and logs the watch-again analytics event.
            Buttons(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                icon = R.drawable.ic_restart_content,
                size = 100,
                onClick = {
                    stateViewModel.startNewContentId.postValue("restart")
                    appContainer.analyticsManager.notifyOnPlaybackRecoWatchAgain()
                }
            )
            // The gap above the cards is 5dp in landscape and 15dp in any other orientation.
            Spacer(
                Modifier.height(
                    if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE)
                        5.dp
                    else
                        15.dp
                )
            )
            RecommendationLine(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                stateViewModel = stateViewModel,
                appContainer = appContainer
            )
        }
    }
}

/**
 * Renders a title and one card for each of the first three recommendations; any later entries are
 * never shown.
 */
@Composable
fun RecommendationLine(
    modifier: Modifier = Modifier,
    stateViewModel: PlayerStateViewModel,
    appContainer: CommonSharedAppContainer
) {
    // A null list or an empty list draws nothing at all, not even the title.
    stateViewModel.contentRecommendations?.let {
        if (it.isNotEmpty())
            Column(modifier = modifier) {
                Text(
                    text = stringResource(R.string.reco_title),
                    fontWeight = FontWeight.Bold,
                    fontFamily = montserratFonts,
                    color = Color(0xffffffff),
                    fontSize = 14.sp
                )
                Spacer(Modifier.height(10.dp))
                // The orientation is read from LocalConfiguration, so a rotation recomposes this
                // and switches between the row and column layouts.
                if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    Row {
                        // Inside each onClick lambda, `it` is the card's resourceId String, which
                        // shadows the outer list, so the clicked card's id, not the list, is what
                        // gets posted. Each shown entry is read with !!, so it must be non-null.
                        RecommendationCard(
                            widget = it[0]!!,
                            onClick = {
                                recommendationLineOnClick(
                                    stateViewModel,
                                    appContainer,
                                    it
                                )
                            }
                        )
                        // The size checks guard indices 1 and 2. For example, a list of size 2
                        // gives two cards with one spacer between them, and the third block is
                        // skipped.
                        if (it.size >= 2) {
                            Spacer(Modifier.width(15.dp))
                            RecommendationCard(
                                widget = it[1]!!,
                                onClick = {
                                    recommendationLineOnClick(
                                        stateViewModel,
                                        appContainer,
                                        it
                                    )
                                }
                            )
                        }
                        if (it.size >= 3) {
                            Spacer(Modifier.width(15.dp))
                            RecommendationCard(
                                widget = it[2]!!,
                                onClick = {
                                    recommendationLineOnClick(
                                        stateViewModel,
                                        appContainer,
                                        it
                                    )
                                }
                            )
                        }
                    }
                } else {
                    // Portrait stacks the same up to three cards vertically, with 15dp height
                    // spacers in place of the width spacers.
                    Column {
                        RecommendationCard(
                            widget = it[0]!!,
                            onClick = {
                                recommendationLineOnClick(
                                    stateViewModel,
                                    appContainer,
                                    it
                                )
                            }
                        )
                        if (it.size >= 2) {
                            Spacer(Modifier.height(15.dp))
                            RecommendationCard(
                                widget = it[1]!!,
                                onClick = {
                                    recommendationLineOnClick(
                                        stateViewModel,
                                        appContainer,
                                        it
                                    )
                                }
                            )
                        }
                        if (it.size >= 3) {
                            Spacer(Modifier.height(15.dp))
                            RecommendationCard(
                                widget = it[2]!!,
                                onClick = {
                                    recommendationLineOnClick(
                                        stateViewModel,
                                        appContainer,
                                        it
                                    )
                                }
                            )
                        }
                    }
                }
            }
    }
}

/**
 * Shared click path for every card. It posts the chosen id for the player to pick up and then
 * records the like-also analytics event.
 */
private fun recommendationLineOnClick(
    model: PlayerStateViewModel,
    container: CommonSharedAppContainer,
    contentId: String
) {
    model.startNewContentId.postValue(contentId)
    container.analyticsManager.notifyOnPlaybackRecoLikeAlso()
}

/**
 * Draws one 16:9 thumbnail card with a bottom gradient and the title and subtitle overlaid.
 * tvLayout changes only the sizes, and focused changes only the border.
 */
@Composable
fun RecommendationCard(
    modifier: Modifier = Modifier,
    widget: IWidgetItem,
    tvLayout: Boolean = false,
    focused: Boolean = false,
    onClick: (String) -> Unit = {}
) {
    // The card width is 165dp for TV and 210dp otherwise. The image height follows from the 16:9
    // ratio, so 210dp gives about 118dp of height.
    val contentImageWidth = if (tvLayout) 165.dp else 210.dp
    // This is the height of the dark gradient strip under the text. It is 110dp on TV, a larger
    // share of the shorter image, and 67dp otherwise.
    val rectSize = if (tvLayout) 110.dp else 67.dp
    val imageUrl: String?
    val title: String
    val subtitle: String
    val resourceId: String
    // Fades from transparent at the top to opaque 0xff181818 at the bottom, which darkens the
    // image behind the text.
    val gradient = Brush.verticalGradient(listOf(Color.Transparent, Color(0xff181818)))
    // IMediaWidgetItem is tested first, so an item matching both types takes the media branch and
    // keeps its subtitle.
    when (widget) {
        is IMediaWidgetItem -> {
            title = widget.title
            subtitle = widget.subtitle
            // The image is requested for the card width converted by toPx. If images is null,
            // imageUrl is null and auvioPainter gets null.
            imageUrl = widget.images?.getUrl(contentImageWidth.toPx())
            resourceId = widget.resourceId
        }
        is ProgramWidgetItem -> {
            title = widget.title
            // Program items have no subtitle, so the second Text still exists but shows an empty
            // string.
            subtitle = ""
            imageUrl = widget.images?.getUrl(contentImageWidth.toPx())
            resourceId = widget.resourceId
        }
        else -> {
            title = ""
            subtitle = ""
            imageUrl = null
            resourceId = ""
        }
    }
    // A focused card gets a thicker 3dp border in the auvio_yellow color. Otherwise it gets a 1dp
    // border in the same grey as the card background.
    val border =
        if (focused) BorderStroke(3.dp, colorResource(com.velnemex.ethanol.common.R.color.auvio_yellow))
        else BorderStroke(1.dp, colorResource(R.color.grey_player_cell))

    // clip comes before clickable, so the click feedback is cut to the 5dp rounded corners. The
    // modifier parameter is not applied here.
    Card(
        modifier = Modifier
            .clip(RoundedCornerShape(5.dp))
            .width(contentImageWidth)
            .clickable { onClick.invoke(resourceId) },
        backgroundColor = colorResource(R.color.grey_player_cell),
        border = border
    ) {
        // Children are drawn in order: image, then gradient, then text. The text lands on top of
        // the darkened strip.
        Box {
            Image(
                painter = auvioPainter(imageUrl),
                contentDescription = title,
                modifier = Modifier
                    .width(contentImageWidth)
                    .aspectRatio(16 / 9F),
                contentScale = ContentScale.Crop
            )
            // The strip is pinned to the bottom and spans the full card width, so it covers only
            // the lower rectSize of the image.
            Box(
                Modifier
                    .height(rectSize)
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .background(
                        gradient
                    )
            )

            // The text column is anchored bottom-start with 5dp insets, which keeps the title and
            // subtitle inside the gradient area.
            Column(
                modifier = Modifier
                    .padding(
                        start = 5.dp,
                        end = 5.dp,
                        bottom = 5.dp
                    )
                    .align(Alignment.BottomStart)
            ) {
                Text(
                    text = title,
                    color = Color(0xffffffff),
                    fontSize = 14.sp,
                    fontFamily = montserratFonts,
                    fontWeight = FontWeight.Medium
                )
                Text(
                    text = subtitle,
                    color = Color(0xffaaaaaa),
                    fontSize = 12.sp,
                    fontFamily = montserratFonts,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}
