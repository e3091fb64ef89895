package com.velnemex.auvio.player.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velnemex.auvio.player.R
import com.velnemex.auvio.player.ui.tv.Buttons
import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.ui.components.LocalAppContainer
import com.velnemex.ethanol.common.ui.components.PlayerState

/**
 * Player button bar hosted in a View. Which buttons appear is driven by availableButtons, and
 * every press is reported only by posting an InterfaceMessage to messagePipelineFromInterface.
 */
class PlayerTVComposeView(context: Context) : AbstractComposeView(context) {

    @Composable
    private fun ButtonBar(tvLayout: Boolean = true) {
        val state = stateViewModel.playerState.observeAsState().value
        val availableButtons = stateViewModel.availableButtons.observeAsState().value
        // Before availableButtons first emits, its value is null and is treated as an empty list,
        // so only play/pause is shown.
        val availableButtonslist = availableButtons ?: arrayListOf()
        val displaySubtitlePopup = stateViewModel.displaySubtitlePopup.observeAsState().value
        // Remembered so the same requester stays attached to play/pause across recompositions; a
        // new instance each time would not be bound to any button when focus is requested.
        val playpauseFocus = remember { FocusRequester() }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 40.dp, vertical = 0.dp)
                .height(62.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // *** BAS GAUCHE ***
            Row(
                modifier = Modifier.align(Alignment.BottomStart),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                if (availableButtonslist.contains(PlayerStateViewModel.InterfaceMessage.STARTOVER)) {
                    Buttons(
                        R.drawable.ic_startover_white,
                        stringResource(R.string.startover_subtext),
                        {
                            // postValue hands the value to the main thread later; if several posts
                            // land before it runs, only the last one is delivered.
                            stateViewModel.messagePipelineFromInterface.postValue(
                                PlayerStateViewModel.InterfaceMessage.STARTOVER
                            )
                        }
                    )
                }
                if (availableButtonslist.contains(PlayerStateViewModel.InterfaceMessage.BACKTOLIVE)) {
                    Buttons(
                        R.drawable.ic_reprendre_live_white,
                        stringResource(R.string.backtolive_subtext),
                        {
                            stateViewModel.messagePipelineFromInterface.postValue(
                                PlayerStateViewModel.InterfaceMessage.BACKTOLIVE
                            )
                        }
                    )
                }
            }

            // *** BAS CENTER ***
            Row(
                modifier = Modifier.align(Alignment.BottomCenter),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                if (availableButtonslist.contains(PlayerStateViewModel.InterfaceMessage.PREVIOUS)) {
                    Buttons(R.drawable.ic_previous_white, stringResource(R.string.previous_subtext), {
                        stateViewModel.messagePipelineFromInterface.postValue(
                            PlayerStateViewModel.InterfaceMessage.PREVIOUS
                        )
                    })
                }
                if (availableButtonslist.contains(PlayerStateViewModel.InterfaceMessage.REWIND)) {
                    // Seek buttons pass their handler as onRepeatClick, unlike previous/next and
                    // the others, which use the positional handler.
                    Buttons(
                        R.drawable.ic_rw_white,
                        stringResource(R.string.rw_subtext),
                        onRepeatClick = {
                            stateViewModel.messagePipelineFromInterface.postValue(
                                PlayerStateViewModel.InterfaceMessage.REWIND
                            )
                        }
                    )
                }

                if (availableButtonslist.contains(PlayerStateViewModel.InterfaceMessage.JUMPMINUS15)) {
                    Buttons(
                        R.drawable.ic_rwd_15white,
                        stringResource(R.string.minus15_subtext),
                        onRepeatClick = {
                            stateViewModel.messagePipelineFromInterface.postValue(
                                PlayerStateViewModel.InterfaceMessage.JUMPMINUS15
                            )
                        }
                    )
                    // The spacer sits inside the condition, so the 30dp gap before play/pause
                    // appears only when the -15 button is shown.
                    Spacer(Modifier.width(30.dp))
                }

                // Play/pause is always shown. Any state other than Playing, including null before
                // the first emission, shows the play icon and label and sends PLAY.
                Buttons(
                    if (state == PlayerState.Playing) R.drawable.ic_pause_white else R.drawable.ic_play_white,
                    stringResource(if (state == PlayerState.Playing) R.string.pause_subtext else R.string.play_subtext),
                    {
                        // This uses the state from the last recomposition, so the message always
                        // matches the icon currently on screen.
                        stateViewModel.messagePipelineFromInterface.postValue(
                            if (state == PlayerState.Playing)
                                PlayerStateViewModel.InterfaceMessage.PAUSE
                            else
                                PlayerStateViewModel.InterfaceMessage.PLAY
                        )
                    },
                    selected = true,
                    focusRequester = playpauseFocus
                )

                if (availableButtonslist.contains(PlayerStateViewModel.InterfaceMessage.JUMPPLUS30)) {
                    // The spacer mirrors the one after -15 and exists only together with the +30
                    // button.
                    Spacer(Modifier.width(30.dp))
                    Buttons(
                        R.drawable.ic_fwd_30white,
                        stringResource(R.string.plus30_subtext),
                        onRepeatClick = {
                            stateViewModel.messagePipelineFromInterface.postValue(
                                PlayerStateViewModel.InterfaceMessage.JUMPPLUS30
                            )
                        }
                    )
                }
                if (availableButtonslist.contains(PlayerStateViewModel.InterfaceMessage.FASTFORWARD)) {
                    Buttons(
                        R.drawable.ic_ff_white,
                        stringResource(R.string.ff_subtext),
                        onRepeatClick = {
                            stateViewModel.messagePipelineFromInterface.postValue(
                                PlayerStateViewModel.InterfaceMessage.FASTFORWARD
                            )
                        }
                    )
                }
                val appContainer: CommonSharedAppContainer = LocalAppContainer.current
                if (availableButtonslist.contains(PlayerStateViewModel.InterfaceMessage.NEXT)) {
                    Buttons(
                        R.drawable.ic_next_white,
                        stringResource(R.string.next_subtext),
                        {
                            stateViewModel.messagePipelineFromInterface.postValue(
                                PlayerStateViewModel.InterfaceMessage.NEXT
                            )
                        }
                    )
                }
            }

            // *** BAS DROITE ***
            Row(
                modifier = Modifier.align(Alignment.BottomEnd),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                if (availableButtonslist.contains(PlayerStateViewModel.InterfaceMessage.SUBTITLE)) {
                    Buttons(
                        R.drawable.ic_subtitle_white,
                        stringResource(R.string.subtitle_subtext),
                        {
                            stateViewModel.messagePipelineFromInterface.postValue(
                                PlayerStateViewModel.InterfaceMessage.SUBTITLE
                            )
                        }
                    )
                }
                if (availableButtonslist.contains(PlayerStateViewModel.InterfaceMessage.INFO)) {
                    Buttons(
                        R.drawable.ic_info_white,
                        stringResource(R.string.info_subtext),
                        {
                            stateViewModel.messagePipelineFromInterface.postValue(
                                PlayerStateViewModel.InterfaceMessage.INFO
                            )
                        }
                    )
                }
            }
        }
        // null is not false, so no focus is requested until the popup flag has emitted false.
        if (tvLayout && displaySubtitlePopup == false) {
            // Keyed on Unit, this runs once each time the condition turns true and the effect
            // enters composition. Closing the subtitle popup therefore sends focus back to
            // play/pause.
            LaunchedEffect(Unit) {
                playpauseFocus.requestFocus()
            }
        }
    }
}
