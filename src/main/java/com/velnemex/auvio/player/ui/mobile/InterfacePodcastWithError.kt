/*
 * Draws the mobile full-screen sticky player and its error screen from PlayerStateViewModel's
 * LiveData. InterfacePodcastWithError chooses between the error view and the animated player. The
 * portrait and landscape composables arrange the same parts: collapse button, artwork, title,
 * progress and control row. Each private helper observes its own LiveData, so it recomposes on its
 * own. Button presses reach the player only through the view model: STARTOVER is posted straight
 * to messagePipelineFromInterface, and the other buttons take action objects built from
 * stateViewModel.
 */
package com.velnemex.auvio.player.ui.mobile

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.velnemex.auvio.player.R
import com.velnemex.auvio.player.ui.PlayerInterfaceType
import com.velnemex.auvio.player.ui.PlayerTheme
import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel
import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel.InterfaceMessage
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.DeviceType
import com.velnemex.ethanol.common.ui.components.PlayerState
import com.velnemex.ethanol.common.ui.components.auvioPainter
import com.velnemex.ethanol.common.usecase.player.ContentPlaybackType
import com.velnemex.ethanol.common.viewmodel.StickyPlayerViewModel

/**
 * The expanded sticky player (radio and podcast) over the whole screen, or the player's error when
 * one is set. It slides in from half its height while the sticky player is expanded.
 */
@Composable
fun InterfacePodcastWithError(
    stateViewModel: PlayerStateViewModel,
    stickyPlayerViewModel: StickyPlayerViewModel,
    appContainer: CommonSharedAppContainer
) {
    // No initial value, so this is null until the view model posts an error; any non-null value
    // switches the screen below.
    val errorDetails = stateViewModel.errorMessage.observeAsState()
    val expanded = stateViewModel.isStickyExpanded.observeAsState(false)
    val configuration = LocalConfiguration.current

    // The error branch replaces the animated player outright, so the expanded flag is ignored
    // while an error is set.
    if (errorDetails.value != null) {
        Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
            InterfaceError(stateViewModel)
        }
    } else {
        // Visibility follows isStickyExpanded alone; with the false default the player starts
        // hidden and slides in on the first true.
        AnimatedVisibility(
            visible = expanded.value,
            enter = slideInVertically(initialOffsetY = InterfacePodscastHalfFirst),
            exit = slideOutVertically(targetOffsetY = InterfacePodscastHalfSecond)
        ) {
            // The constructor only gathers its inputs, and the trailing () invokes the object to
            // emit its content; the tablet flag is taken from the device type.
            InterfacePodscastThemedContent(
                stateViewModel,
                configuration,
                appContainer.deviceInfo.type == DeviceType.TABLET,
                appContainer
            )()
        }
    }
}

/**
 * Portrait stack whose only fixed size is the 260dp artwork; title and progress take the full
 * padded width, so they shrink with the screen.
 */
@Composable
internal fun InterfaceThemedPortraitComposable(stateViewModel: PlayerStateViewModel, appContainer: CommonSharedAppContainer) {
    // Falls back to NORMAL until playerType has a value, so the theme is set from the first frame.
    val playerType = stateViewModel.playerType.observeAsState().value ?: PlayerInterfaceType.NORMAL
    PlayerTheme(playerType = playerType) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFF181818))
                .padding(horizontal = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            InterfacePodcastTopBar(stateViewModel, appContainer)
            Spacer(modifier = Modifier.height(20.dp))
            InterfacePodcastImage(stateViewModel, Modifier.size(260.dp))
            Spacer(modifier = Modifier.height(20.dp))
            InterfacePodcastTitle(stateViewModel, Modifier.fillMaxWidth())
            Spacer(modifier = Modifier.height(20.dp))
            InterfacePodcastProgress(stateViewModel)
            Spacer(modifier = Modifier.height(20.dp))
            InterfacePodcastButtons(stateViewModel)
        }
    }
}

@Composable
internal fun InterfaceThemedLandscapeComposable(stateViewModel: PlayerStateViewModel, appContainer: CommonSharedAppContainer) {
    val playerType = stateViewModel.playerType.observeAsState().value ?: PlayerInterfaceType.NORMAL
    PlayerTheme(playerType = playerType) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFF181818))
        ) {
            // Constraint objects take other refs: image's take progress, title's take image,
            // progress's take buttons, and buttons' take none. Moving an element therefore moves
            // the ones anchored to it.
            val (collapseButton, image, title, progress, buttons) = createRefs()
            // Same collapse action as the portrait top bar, but placed by constraint; this layout
            // has no casting button.
            Buttons(
                modifier = Modifier.constrainAs(collapseButton, TopComposeConstraintsLambda),
                icon = R.drawable.ic_chevron_down,
                size = 60,
                onClick = InterfacePodscastStickyCollapseAction(stateViewModel)
            )
            InterfacePodcastImage(
                stateViewModel,
                Modifier
                    .size(160.dp)
                    .constrainAs(image, LandscapeProgressConstraints(progress))
            )
            InterfacePodcastTitle(stateViewModel, Modifier.constrainAs(title, LandscapeImageConstraints(image)))
            // The Box carries the constraint and the 80% width because InterfacePodcastProgress
            // fills whatever width its parent gives.
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.8f)
                    .constrainAs(progress, LandscapeButtonConstraints(buttons))
            ) {
                InterfacePodcastProgress(stateViewModel)
            }
            Box(modifier = Modifier.constrainAs(buttons, LandscapeBottomConstraints)) {
                InterfacePodcastButtons(stateViewModel)
            }
        }
    }
}

@Composable
private fun InterfacePodcastTopBar(stateViewModel: PlayerStateViewModel, appContainer: CommonSharedAppContainer) {
    Box(modifier = Modifier.fillMaxWidth().padding(top = 10.dp)) {
        Buttons(
            modifier = Modifier.align(Alignment.TopStart),
            icon = R.drawable.ic_chevron_down,
            size = 60,
            onClick = InterfacePodscastStickyCollapseAction(stateViewModel)
        )
        // The cast button is shown only when the view model reports casting as available, while
        // the collapse button is always there.
        if (stateViewModel.isCastingAvailable) {
            CastingButton(
                modifier = Modifier.align(Alignment.TopEnd),
                size = 60.dp,
                appContainer = appContainer
            )
        }
    }
}

@Composable
private fun InterfacePodcastImage(stateViewModel: PlayerStateViewModel, modifier: Modifier) {
    val info = stateViewModel.contentInformation.observeAsState()
    // A missing content information, metadata or image set makes the URL null before it reaches
    // auvioPainter.
    Image(
        painter = auvioPainter(info.value?.playerMetadata?.images?.getUrl(600)),
        contentDescription = "Podcast image",
        modifier = modifier,
        contentScale = ContentScale.Crop
    )
}

@Composable
private fun InterfacePodcastTitle(stateViewModel: PlayerStateViewModel, modifier: Modifier) {
    val info = stateViewModel.contentInformation.observeAsState().value?.playerMetadata
    Column(modifier = modifier, horizontalAlignment = Alignment.Start) {
        // Missing metadata shows an empty title and subtitle rather than hiding them.
        Text(
            text = info?.title ?: "",
            color = Color.White,
            fontSize = 20.sp,
            textAlign = TextAlign.Start
        )
        Spacer(modifier = Modifier.height(5.dp))
        Text(
            text = info?.subtitle ?: "",
            color = Color.LightGray,
            fontSize = 16.sp,
            textAlign = TextAlign.Start
        )
    }
}

/**
 * A podcast seeks through the player's progress bar; a radio's bar only shows the progress.
 */
@Composable
private fun InterfacePodcastProgress(stateViewModel: PlayerStateViewModel) {
    // Each value has a fallback until its LiveData emits: progress 0, timeshift -1, minimum 0 and
    // empty time texts.
    val progress = stateViewModel.playbackProgression.observeAsState().value ?: 0f
    val timeshift = stateViewModel.timeshiftProgression.observeAsState().value ?: -1f
    val minProgress = stateViewModel.timeshiftMinProgression.observeAsState().value ?: 0f
    val leftText = stateViewModel.leftText.observeAsState().value ?: ""
    val rightText = stateViewModel.rightText.observeAsState().value ?: ""
    Column(modifier = Modifier.fillMaxWidth()) {
        // Only RADIO gets the read-only bar. Any other playback type gets ProgressBar, which alone
        // receives the view model and the timeshift values.
        if (stateViewModel.getContentPlaybackType() == ContentPlaybackType.RADIO) {
            PodcastProgressBar(progress)
        } else {
            ProgressBar(stateViewModel, progress, timeshift, minProgress)
        }
        // The left and right texts sit at the two ends under the bar, whichever bar is shown.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(text = leftText, color = Color.White, fontSize = 15.sp)
            Text(text = rightText, color = Color.White, fontSize = 15.sp)
        }
    }
}

@Composable
private fun PodcastProgressBar(progress: Float) {
    // Values run from 0 to 100, so progress is read as a percentage: 25f fills a quarter of the
    // track. Disabled, the slider takes no touches, and the transparent thumb leaves just the
    // primary-coloured fill on grey.
    Slider(
        modifier = Modifier.height(20.dp).fillMaxWidth(),
        enabled = false,
        value = progress,
        valueRange = 0F..100F,
        onValueChange = PodcastProgressBarValueChange,
        onValueChangeFinished = PodcastProgressBarValueChangeFinished,
        colors = SliderDefaults.colors(
            disabledThumbColor = Color.Transparent,
            disabledActiveTrackColor = MaterialTheme.colors.primary,
            disabledInactiveTrackColor = Color.Gray
        )
    )
}

/**
 * Start over, -15 s, play/pause, +30 s and back to live, each shown when the player offers it.
 */
@Composable
private fun InterfacePodcastButtons(stateViewModel: PlayerStateViewModel) {
    // With no button list yet, only play/pause shows; the optional buttons appear as the list
    // names them.
    val buttons = stateViewModel.availableButtons.observeAsState().value ?: arrayListOf()
    // Defaults to Pause, so the play icon shows until a state arrives.
    val playerState = stateViewModel.playerState.observeAsState().value ?: PlayerState.Pause
    Row(verticalAlignment = Alignment.CenterVertically) {
        // STARTOVER posts its message inline; the other optional buttons go through action
        // objects.
        if (buttons.contains(InterfaceMessage.STARTOVER)) {
            Buttons(icon = R.drawable.ic_startover_white, size = 60, onClick = {
                stateViewModel.messagePipelineFromInterface.postValue(InterfaceMessage.STARTOVER)
            })
        }
        if (buttons.contains(InterfaceMessage.JUMPMINUS15)) {
            Buttons(icon = R.drawable.ic_rwd_15white, size = 80, onClick = ButtonBarJumpMinus15Action(stateViewModel))
        }
        Spacer(modifier = Modifier.width(10.dp))
        // Only Playing shows the pause icon; every other state shows play. The action is built
        // from the same playerState, so icon and action come from one snapshot.
        Buttons(
            icon = if (playerState == PlayerState.Playing) R.drawable.ic_pause_white else R.drawable.ic_play_white,
            size = 80,
            onClick = ButtonBarPlayPauseAction(stateViewModel, playerState)
        )
        Spacer(modifier = Modifier.width(10.dp))
        if (buttons.contains(InterfaceMessage.JUMPPLUS30)) {
            Buttons(icon = R.drawable.ic_fwd_30white, size = 80, onClick = ButtonBarJumpPlus30Action(stateViewModel))
        }
        if (buttons.contains(InterfaceMessage.BACKTOLIVE)) {
            Buttons(icon = R.drawable.ic_reprendre_live_white, size = 60, onClick = ButtonBarBackToLiveAction(stateViewModel))
        }
    }
}
