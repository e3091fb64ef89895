/*
 * Renders the "up next" overlay in the player: a heading, a card for the upcoming media with a
 * filling progress strip, and a dismiss button. ChainplayCompose reads the current and next
 * content, the live flag and the chainplay progress from PlayerStateViewModel, then hands them to
 * ChainplayCell. A click on the card posts a NEXT message into the view model's interface
 * pipeline. A click on the dismiss button calls dismissChainplay. Each click then reports an
 * analytics event. Both cells share the same width rule (195dp on TV, 240dp otherwise) and show a
 * thicker yellow border while focused.
 */
package com.velnemex.auvio.player.ui.mobile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velnemex.auvio.player.R
import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.tools.toPx
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.components.auvioPainter
import com.velnemex.ethanol.repository.auvio.data.PlaybackMedia

/**
 * Draws nothing at all when the view model has no next content, so the whole overlay disappears
 * once getNextContent() returns null.
 */
@Composable
fun ChainplayCompose(
    modifier: Modifier = Modifier,
    stateViewModel: PlayerStateViewModel,
    tvLayout: Boolean = false,
    appContainer: CommonSharedAppContainer,
) {
    val currentContent = stateViewModel.getCurrentContent()
    // Falls back to an empty string when there is no current content or channel, so the live
    // heading is then built with nothing substituted.
    val currentChannel = currentContent?.channel?.name ?: ""
    val isLiveContent = stateViewModel.isLiveContent()
    // observeAsState subscribes to the LiveData, so each new progress value recomposes the cell.
    // Before any value is posted it yields null, which becomes 0f and draws an empty strip.
    val progress = stateViewModel.progressionChainPlay.observeAsState().value ?: 0f

    if (stateViewModel.getNextContent() != null) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val sectionTitle =
                if (isLiveContent) {
                    // A plain text replace of every literal "%s" rather than a format call. For
                    // example, a channel named "X" turns "... on %s" into "... on X".
                    stringResource(R.string.chainplay_next_live_title).replace("%s", currentChannel)
                } else {
                    stringResource(R.string.chainplay_next_episode_title)
                }

            Text(
                text = sectionTitle,
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = montserratFonts,
            )

            Spacer(modifier = Modifier.height(5.dp))

            // The card's click handler ignores the id that ChainplayCell passes in. Moving on is
            // driven only through the view model's message pipeline.
            ChainplayCell(
                widget = stateViewModel.getNextContent()!!,
                progress,
                tvLayout,
                isLiveContent,
                {
                    // postValue hands the message to observers on the main thread later rather
                    // than synchronously. If several values are posted before delivery, only the
                    // last one reaches observers.
                    stateViewModel.messagePipelineFromInterface.postValue(PlayerStateViewModel.InterfaceMessage.NEXT)
                    appContainer.analyticsManager.notifyOnPlaybackBingeWatchingNextManual()
                },
            )

            Spacer(modifier = Modifier.height(20.dp))

            ChainplayStopCell(
                tvLayout = tvLayout,
            ) {
                // Dismissal happens first, then the skip is reported to analytics.
                stateViewModel.dismissChainplay()
                appContainer.analyticsManager.notifyOnPlaybackRecoSkip()
            }
        }
    }
}

/**
 * Caller's modifier is applied to the label Text inside the card, not to the card itself.
 */
@Composable
fun ChainplayStopCell(
    modifier: Modifier = Modifier,
    tvLayout: Boolean = false,
    onClick: () -> Unit = {},
) {
    val width = if (tvLayout) 195.dp else 240.dp
    val height = 30.dp

    // Remembered so the same source survives recompositions. The clickable below emits focus
    // events into it, and collectIsFocusedAsState turns them into the border switch, which is what
    // shows D-pad focus on TV.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val cardModifier =
        Modifier
            .clip(RoundedCornerShape(5.dp))
            .width(width)
            .height(height)

    // Unfocused border uses the card's own background colour, so only the focused 3dp yellow
    // border stands out.
    val cardsBorder =
        if (isFocused) {
            BorderStroke(3.dp, colorResource(R.color.auvio_yellow))
        } else {
            BorderStroke(1.dp, colorResource(R.color.grey_widget_background))
        }
    // The clip is applied before clickable, so the press indication stays inside the rounded 5dp
    // corners.
    Card(
        modifier = cardModifier.clickable(interactionSource = interactionSource, indication = LocalIndication.current) { onClick() },
        backgroundColor = colorResource(R.color.grey_widget_background),
        border = cardsBorder,
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            Text(
                text = stringResource(R.string.chainplay_next_dismiss),
                modifier =
                    modifier
                        .align(Alignment.Center),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = montserratFonts,
            )
        }
    }
}

/**
 * Card for the upcoming media. Total height is banner plus a 28dp strip: 135 + 28 = 163dp on
 * mobile and 110 + 28 = 138dp on TV. The onClick receives the media's id.
 */
@Composable
fun ChainplayCell(
    widget: PlaybackMedia,
    progress: Float,
    tvLayout: Boolean = false,
    isLive: Boolean = false,
    onClick: (id: String) -> Unit = {},
) {
    val width = if (tvLayout) 195.dp else 240.dp
    val bottomHeight = 28.dp
    val bannerVerticalPercentage = if (tvLayout) 110.dp else 135.dp

    val title = widget.title
    // Asks the image set for a URL sized to the card width in pixels. When images is null, a null
    // URL is passed on to auvioPainter.
    val imageUrl = widget.images?.getUrl(width.toPx())
    val id = widget.id

    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val cardModifier =
        Modifier
            .clip(RoundedCornerShape(5.dp))
            .width(width)
            .height(bannerVerticalPercentage + bottomHeight)

    val cardsBorder =
        if (isFocused) {
            BorderStroke(3.dp, colorResource(R.color.auvio_yellow))
        } else {
            BorderStroke(1.dp, colorResource(R.color.grey_player_cell))
        }
    Card(
        modifier = cardModifier.clickable(interactionSource = interactionSource, indication = LocalIndication.current) { onClick(id) },
        backgroundColor = colorResource(R.color.grey_player_cell),
        border = cardsBorder,
    ) {
        Box(
            modifier = Modifier,
        ) {
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(bannerVerticalPercentage),
            ) {
                // Width plus a 16:9 aspect ratio sets the image height: 240dp gives 135dp, filling
                // the mobile banner exactly, while 195dp gives about 109.7dp inside the 110dp TV
                // banner. Crop fills that box without distortion.
                Image(
                    painter = auvioPainter(imageUrl),
                    contentDescription = title,
                    modifier =
                        Modifier
                            .width(width)
                            .aspectRatio(16f / 9f),
                    contentScale = ContentScale.Crop,
                )

                // The title is drawn after the image in the same Box, so it sits on top of the
                // picture at its bottom-left corner.
                Text(
                    modifier =
                        Modifier
                            .align(
                                Alignment.BottomStart,
                            ).padding(8.dp),
                    text = title,
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = montserratFonts,
                )
            }
            // Aligned to BottomCenter of the full-height card, so this strip lies directly under
            // the banner. Its fill width is the card width times progress: 0.5 on mobile gives
            // 120dp. Progress is expected in 0..1.
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(bottomHeight)
                        .align(Alignment.BottomCenter),
            ) {
                // Progress bar filling the bottom strip
                Box(
                    modifier =
                        Modifier
                            .width(width * progress)
                            .fillMaxHeight()
                            .background(MaterialTheme.colors.primary),
                )

                // Declared after the fill Box, so the icon and label paint over the progress bar,
                // centred in the strip.
                Row(
                    modifier =
                        Modifier
                            .align(Alignment.Center),
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_next_cell_icon),
                        contentDescription = null,
                        modifier =
                            Modifier
                                .align(Alignment.CenterVertically),
                    )

                    Spacer(modifier = Modifier.width(5.dp))

                    // Chooses the live or episode wording from the isLive flag passed by
                    // ChainplayCompose.
                    Text(
                        text =
                            stringResource(if (isLive) R.string.chainplay_next_live_progress else R.string.chainplay_next_episode_progress),
                        color = Color.White,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = montserratFonts,
                    )
                }
            }
        }
    }
}
