/*
 * Shows up to three recommendation cards at the bottom of a dimmed full-screen overlay, reading
 * the list from PlayerStateViewModel.contentRecommendations. RecommendationComposed draws the
 * overlay and places RecommendationLine near its bottom edge. RecommendationLine adds a title and
 * one RecommendationCard per entry, then moves focus to the first card once. Each card takes its
 * title, subtitle, image URL and id from the widget's concrete type. A click hands that id to
 * onRecommendationClick, which posts it to startNewContentId and then notifies analytics.
 */
package com.velnemex.auvio.player.ui.tv

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velnemex.auvio.player.R
import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.tools.toPx
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.components.LocalAppContainer
import com.velnemex.ethanol.common.ui.components.auvioPainter
import com.velnemex.ethanol.common.ui.components.clickableWithTVSupport
import com.velnemex.ethanol.repository.auvio.data.IMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.IWidgetItem
import com.velnemex.ethanol.repository.auvio.data.ProgramWidgetItem

@Composable
fun RecommendationComposed(
    modifier: Modifier = Modifier,
    stateViewModel: PlayerStateViewModel
) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(Color(0x99000000)), // 60% opacity
    ) {

        // The Box's TopStart alignment is overridden here, because this Column aligns itself to
        // BottomCenter; the 52dp bottom padding keeps the row above the screen edge.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 52.dp),
        ) {
            RecommendationLine(
                modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
                stateViewModel = stateViewModel
            )
        }
    }
}

@Composable
fun RecommendationLine(modifier: Modifier = Modifier, stateViewModel: PlayerStateViewModel) {

    // remember keeps one FocusRequester across recompositions, so the LaunchedEffect below targets
    // the same instance that is attached to the first card.
    val requester = remember {
        FocusRequester()
    }

    val container = LocalAppContainer.current

    // When the list is null or empty, nothing is composed and no focus request is made.
    val content = stateViewModel.contentRecommendations

    // The non-empty check guarantees that index 0 exists, but each `!!` still throws if the entry
    // at that index is null.
    if (!content.isNullOrEmpty()) {

        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.reco_title),
                modifier = Modifier,
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight(700),
                fontFamily = montserratFonts
            )
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                // The first card takes the initial focus
                RecommendationCard(
                    widget = content[0]!!,
                    onClick = { onRecommendationClick(stateViewModel, container, it) },
                    requester = requester
                )
                // Only indices 0 to 2 are shown. A list of five entries gives three cards, and a
                // list of two gives two cards separated by one 15dp spacer.
                if (content.size >= 2) {
                    Spacer(modifier = Modifier.width(15.dp))
                    // The second and third cards get the default FocusRequester parameter, so the
                    // shared requester can only move focus to the first card.
                    RecommendationCard(
                        widget = content[1]!!,
                        onClick = { onRecommendationClick(stateViewModel, container, it) }
                    )
                }
                if (content.size >= 3) {
                    Spacer(modifier = Modifier.width(15.dp))
                    RecommendationCard(
                        widget = content[2]!!,
                        onClick = { onRecommendationClick(stateViewModel, container, it) }
                    )
                }
            }
        }
        // A Unit key makes the effect run once each time this branch enters composition, not on
        // every recomposition. Effects run after composition, so the requester is attached to the
        // first card by the time focus is requested.
        LaunchedEffect(key1 = Unit) {
            requester.requestFocus()
        }
    }
}

/**
 * Posts the chosen id first and then reports the recommendation click to analytics; the player's
 * reaction to the new id is handled by whatever observes startNewContentId.
 */
private fun onRecommendationClick(
    stateViewModel: PlayerStateViewModel,
    container: CommonSharedAppContainer,
    id: String
) {
    stateViewModel.startNewContentId.postValue(id)
    container.analyticsManager.notifyOnPlaybackRecoLikeAlso()
}

@Composable
fun RecommendationCard(
    modifier: Modifier = Modifier,
    widget: IWidgetItem,
    startFocus: Boolean = false,
    onClick: (String) -> Unit = {},
    requester: FocusRequester = FocusRequester()
) {
    // The single 198dp value sets the card width and, converted to pixels, the image size passed
    // to getUrl.
    val imageWidth = 198.dp
    // These defaults remain for a widget that is neither IMediaWidgetItem nor ProgramWidgetItem.
    // Such a card shows blank text and a null image URL, and a click passes an empty id.
    var imageUrl: String? = null
    var title = ""
    var subTitle = ""
    var id = ""

    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    // Fades from transparent at the top to dark grey at the bottom, behind the titles.
    val verticalBrush = Brush.verticalGradient(
        colors = listOf(
            Color.Transparent,
            Color(0xFF181818)
        )
    )

    // Only media items supply a subtitle; a ProgramWidgetItem keeps the empty subTitle. When
    // images is null, imageUrl stays null.
    if (widget is IMediaWidgetItem) {
        title = widget.title
        subTitle = widget.subtitle
        imageUrl = widget.images?.getUrl(imageWidth.toPx())
        id = widget.resourceId
    } else if (widget is ProgramWidgetItem) {
        title = widget.title
        imageUrl = widget.images?.getUrl(imageWidth.toPx())
        id = widget.resourceId
    }

    Card(
        modifier = Modifier
            .clip(RoundedCornerShape(5.dp))
            .width(imageWidth)
            .clickableWithTVSupport {
                onClick(id)
            }
            .focusRequester(requester)
            // Without focusable() on this interaction source, isFocused stays false
            .focusable(interactionSource = interactionSource),
        backgroundColor = colorResource(id = R.color.grey_player_cell),
        border = if (isFocused) {
            BorderStroke(4.dp, colorResource(id = com.velnemex.ethanol.common.R.color.auvio_yellow))
        } else {
            BorderStroke(1.dp, colorResource(id = R.color.grey_player_cell))
        }
    ) {
        // At a 16:9 ratio and 198dp width, the image area is about 111.4dp tall (198 × 9 / 16).
        Box(
            modifier = Modifier.aspectRatio(ratio = 16f / 9f).width(imageWidth),
            contentAlignment = Alignment.TopStart
        ) {
            // Crop scales the image until it covers the whole 16:9 box and trims whatever
            // overflows.
            Image(
                painter = auvioPainter(imageUrl),
                contentDescription = title,

                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),

                contentScale = ContentScale.Crop
            )

            // Children of a Box are drawn in order, so this gradient sits over the image and under
            // the text. That darkens the lower part of the card behind the titles.
            Box(
                Modifier
                    .align(alignment = Alignment.BottomCenter)
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .background(verticalBrush)
            )

            // The text column is anchored to the bottom-left corner with a 5dp inset on the start,
            // end and bottom sides.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,

                modifier = Modifier
                    .padding(start = 5.dp, end = 5.dp, bottom = 5.dp)
                    .align(alignment = Alignment.BottomStart)
            ) {
                Text(
                    text = title,
                    modifier = Modifier,
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = montserratFonts
                )
                // The subtitle Text is always composed, even when subTitle is the empty string
                // left for program items.
                Text(
                    text = subTitle,
                    modifier = Modifier,
                    color = Color(0xFFAAAAAA),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = montserratFonts
                )
            }
        }
    }
}
