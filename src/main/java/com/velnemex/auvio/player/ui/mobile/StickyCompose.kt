/*
 * Renders a collapsed mini-player bar: a dark clickable strip with a progress bar across the top,
 * artwork on the left, title text in the middle and a play/pause button on the right.
 * StickyCompose observes PlayerStateViewModel LiveData and passes the same view model to each
 * child. Each child is placed by matching its layoutId string to a reference created in
 * decoupledConstraintsSticky, so those strings must match exactly in both places or the child
 * loses its constraints. User input leaves only through postValue calls: tapping the bar sets
 * isStickyExpanded, and the button posts PLAY or PAUSE to messagePipelineFromInterface.
 */
package com.velnemex.auvio.player.ui.mobile

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import com.velnemex.auvio.player.R
import com.velnemex.auvio.player.ui.PlayerInterfaceType
import com.velnemex.auvio.player.ui.PlayerTheme
import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel
import com.velnemex.ethanol.common.ui.components.MuteState
import com.velnemex.ethanol.common.ui.components.PlayerState
import com.velnemex.ethanol.common.ui.components.MarqueeTextEffect
import com.velnemex.ethanol.common.ui.components.auvioPainter
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.theme.grey300
import com.velnemex.ethanol.common.viewmodel.PlayerSessionViewModel
import com.velnemex.farkit.log.Log

@Composable
fun StickyCompose(modifier: Modifier, stateViewModel: PlayerStateViewModel, visibility: Boolean = true) {
    // observeAsState yields null until the LiveData has a value, so the theme falls back to NORMAL
    // before the first emission.
    val playerType = stateViewModel.playerType.observeAsState().value ?: PlayerInterfaceType.NORMAL

    // Kept nullable: any value other than Playing, including null, shows the play icon and sends
    // PLAY.
    val playerState = stateViewModel.playerState.observeAsState().value
    val muteState = stateViewModel.muteState.observeAsState().value ?: MuteState.UnMuted

    // Visibility only drives the enter and exit animation, and the LiveData above is observed
    // whether or not the bar is shown.
    return AnimatedVisibility(visible = visibility) {
        PlayerTheme(playerType = playerType) {
            BoxWithConstraints(modifier = modifier) {
                // The ConstraintSet is rebuilt inside BoxWithConstraints on each recomposition,
                // with the current maxWidth passed in.
                val automaticCreateAudioConstraintsByWidth =
                    decoupledConstraintsSticky(this.maxWidth)
                ConstraintLayout(
                    automaticCreateAudioConstraintsByWidth,
                    modifier = Modifier
                        .background(Color(0xFF181818))
                        .clickable {
                            Log.e("StickyCompose", "Click")
                            // postValue delivers the change asynchronously on the main thread, so
                            // expansion follows this click rather than happening during it.
                            stateViewModel.isStickyExpanded.postValue(true)
                        }
                ) {
                    // The icon and the click handler both read the playerState captured at this
                    // composition, so the message sent always matches the icon on screen: the
                    // pause icon sends PAUSE, the play icon sends PLAY.
                    Buttons(
                        modifier = Modifier.layoutId("pauseButtonLayoutId"),
                        icon =
                        if (playerState == PlayerState.Playing) R.drawable.ic_pause_white
                        else R.drawable.ic_play_white,
                        size = 45,
                        onClick = {
                            stateViewModel.messagePipelineFromInterface.postValue(
                                if (playerState == PlayerState.Playing) {
                                    PlayerStateViewModel.InterfaceMessage.PAUSE
                                } else {
                                    PlayerStateViewModel.InterfaceMessage.PLAY
                                }
                            )
                        }
                    )
                    ProgressBarSticky(
                        stateViewModel = stateViewModel,
                        modifier = Modifier.layoutId("progressbarLayoutId"),
                    )
                    TitleComposable(
                        stateViewModel = stateViewModel,
                        modifier = Modifier.layoutId("textRowLayoutId")
                    )
                    PodcastDisplay(
                        stateViewModel = stateViewModel,
                        modifier = Modifier.layoutId("imageLayoutId")
                    )
                }
            }
        }
    }
}

/**
 * Builds two marquee lines from contentInformation. The first line combines the song title with
 * the program's title and subtitle, and the second line shows the metadata subtitle in light grey,
 * or is empty when that is missing.
 */
@Composable
private fun TitleComposable(stateViewModel: PlayerStateViewModel, modifier: Modifier) {
    val info by stateViewModel.contentInformation.observeAsState()
    val songs = info?.playerMetadata?.title
    val podcast = info?.playerMetadata?.program?.title
    val episode = info?.playerMetadata?.program?.subtitle

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The combined form is used only when all three parts are non-blank, for example "Song -
        // Show/Ep 3". If any part is missing, the line falls back to a single title.
        if (!songs.isNullOrBlank() && !podcast.isNullOrBlank() && !episode.isNullOrBlank()) {
            MarqueeTextEffect(
                text = "$songs - $podcast/$episode",
                modifier = Modifier,
                textColor = Color.White,
                fontSize = 18.sp, // FIXME : Align with Ethanol
                fontFamily = montserratFonts,
                textAlign = TextAlign.Left
            )
        } else {
            // Prefers the song title and otherwise uses the program title. If both are missing,
            // the line is empty and no placeholder is shown.
            val displayted = if (!songs.isNullOrBlank()) songs.orEmpty()
            else podcast.orEmpty()
            MarqueeTextEffect(
                text = displayted,
                modifier = Modifier,
                textColor = Color.White,
                fontSize = 18.sp, // FIXME : Align with Ethanol
                fontWeight = FontWeight.SemiBold,
                fontFamily = montserratFonts,
                textAlign = TextAlign.Left
            )
        }
        Spacer(modifier = Modifier.width(1.dp))
        MarqueeTextEffect(
            text = info?.playerMetadata?.subtitle ?: "",
            textColor = Color.LightGray,
            fontSize = 16.sp, // FIXME : Align with Ethanol
            fontWeight = FontWeight.Normal,
            fontFamily = montserratFonts,
            textAlign = TextAlign.Left
        )
    }
}


/**
 * Shows the artwork as a 70dp square, cropped to fill and centred in the box. The value 180 is
 * passed to getUrl, and when metadata or images are absent auvioPainter receives null.
 */
@Composable
private fun PodcastDisplay(stateViewModel: PlayerStateViewModel, modifier: Modifier = Modifier) {
    val info = stateViewModel.contentInformation.observeAsState()
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Image(
            painter = auvioPainter(
                info.value?.playerMetadata?.images?.getUrl(
                    180
                )
            ),
            contentDescription = "Podcast image",
            modifier = Modifier
                .width(70.dp)
                .height(70.dp)
                .align(Alignment.Center),
            contentScale = ContentScale.Crop
        )

    }
}

@Composable
private fun ProgressBarSticky(stateViewModel: PlayerStateViewModel, modifier: Modifier = Modifier) {
    // playbackProgression is treated as a percentage: null becomes 0, and dividing by 100 maps it
    // into the indicator's 0 to 1 range, so 45f draws as 0.45 of the bar.
    val progressPercentage = stateViewModel.playbackProgression.observeAsState().value ?: 0.0f
    val timeshiftProgression = stateViewModel.timeshiftProgression.observeAsState().value
    LinearProgressIndicator(
        progress = progressPercentage / 100,
        modifier = modifier
            .height(6.dp)
            .fillMaxWidth(),
        backgroundColor = grey300
    )
}


/**
 * Lays out a full-width progress bar pinned to the top, with image, text and button each placed
 * below it and pinned to the bottom. The image is anchored left and the button right, and the text
 * spans between them.
 */
private fun decoupledConstraintsSticky(maxWidth: Dp): ConstraintSet {
    return ConstraintSet {

        val pauseButton = createRefFor("pauseButtonLayoutId")
        val textRow = createRefFor("textRowLayoutId")
        val progressbar = createRefFor("progressbarLayoutId")
        val image = createRefFor("imageLayoutId")

        constrain(progressbar) {
            top.linkTo(parent.top, margin = 0.dp)
            absoluteLeft.linkTo(parent.absoluteLeft)
            absoluteRight.linkTo(parent.absoluteRight)
        }

        constrain(image) {
            top.linkTo(progressbar.bottom)
            absoluteLeft.linkTo(parent.absoluteLeft)
            bottom.linkTo(parent.bottom)
        }

        constrain(textRow) {
            top.linkTo(progressbar.bottom)
            absoluteLeft.linkTo(image.absoluteRight, 15.dp)
            absoluteRight.linkTo(pauseButton.absoluteLeft, 15.dp)
            // fillToConstraints sets the text width to the gap between the image's right edge plus
            // 15dp and the button's left edge minus 15dp. Long titles therefore marquee inside
            // that space instead of pushing the button aside.
            width = Dimension.fillToConstraints
            bottom.linkTo(parent.bottom)
        }

        constrain(pauseButton) {
            top.linkTo(progressbar.bottom)
            absoluteRight.linkTo(parent.absoluteRight)
            bottom.linkTo(parent.bottom)
        }
    }
}
