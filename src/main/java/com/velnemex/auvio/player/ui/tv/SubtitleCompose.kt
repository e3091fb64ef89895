/*
 * Draws a full-screen dimmed TV popup for choosing the audio and subtitle tracks of a
 * PlayerStateViewModel, composed only while its displaySubtitlePopup LiveData is true. The track
 * lists come straight from the view model's tracksAudios and tracksSubtitles properties, while the
 * current selections are observed as LiveData state. Each row is a RadioSubButton tied to one
 * FocusRequester from a shared list, indexed in a fixed order: audio tracks, then the "none"
 * subtitle row, then subtitle tracks, then the validate button last. Picking a row posts the track
 * to selectAudioTrack or selectSubtitleTrack, and validating calls hideSubtitlePopup.
 */
package com.velnemex.auvio.player.ui.tv

import android.view.KeyEvent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusOrder
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.livedata.observeAsState

import com.velnemex.auvio.player.R
import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.components.clickableWithTVSupport
import com.velnemex.ethanol.common.ui.theme.greySubtitle
import com.velnemex.ethanol.common.ui.theme.transparentBlackColor

@Composable
fun SubtitlePopup(
    stateViewModel: PlayerStateViewModel
) {
    // A LiveData that has no value yet yields null, which is read as false, so the popup stays
    // hidden until the flag is set.
    val subtitlePopupDisplay = stateViewModel.displaySubtitlePopup.observeAsState().value ?: false
    // A null currentAudio makes the first audio row show as selected. A null currentSubtitle
    // selects the "Aucun" row.
    val currentAudio = stateViewModel.currentAudio.observeAsState().value
    val currentSubtitle = stateViewModel.currentSubtitle.observeAsState().value

    // When the flag turns false, nothing below stays composed. The remembered requesters and the
    // focus state are dropped and rebuilt the next time the popup opens, so the list size follows
    // the track counts at that moment.
    if (subtitlePopupDisplay) {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .background(transparentBlackColor)
        ) {
            // One requester per audio track, per subtitle track, for "none" and for the validate button
            val requesters = remember { (0 until ((stateViewModel.tracksAudios?.size ?: 0) + 2 + (stateViewModel.tracksSubtitles?.size ?: 0))).map { FocusRequester() } }
            Column(
                modifier = Modifier
                    .align(Alignment.Center)

            ) {
                Row {
                    Column {
                        Text(
                            stringResource(R.string.subtitle_popup_audio_title),
                            Modifier.height(40.dp),
                            color = Color.White,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = montserratFonts,
                            textAlign = TextAlign.Start
                        )

                        // The size falls back to 0 when the list is null, so the loop draws no
                        // rows and the !! reads inside it never run.
                        for (i in 0 until (stateViewModel.tracksAudios?.size ?: 0)) {
                            RadioSubButton(
                                modifier = Modifier
                                    .focusOrder{
                                        // Up moves to the previous audio row. For the first row,
                                        // index 0 points back to itself, so pressing up there
                                        // leaves focus where it is. Left always targets the row's
                                        // own requester.
                                        up = requesters[if(i != 0) i -1 else i ] ; left = requesters[i]
                                    },
                                mText = stateViewModel.tracksAudios!![i].label,
                                isSelected = if (i == 0 && currentAudio == null) true else stateViewModel.tracksAudios!![i] == currentAudio,
                                isFocused = false,
                                onClick = {
                                    stateViewModel.selectAudioTrack.postValue(stateViewModel.tracksAudios!![i])
                                },
                                requester = requesters[i]
                            )
                        }
                    }
                    // Fixed 40dp gap between the audio column and the subtitle column.
                    Box(Modifier.width(40.dp))
                    Column(
                        modifier = Modifier
                    ) {
                        Text(
                            stringResource(R.string.subtitle_popup_subtitle_title),
                            Modifier.height(40.dp),
                            color = Color.White,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = montserratFonts,
                            textAlign = TextAlign.Start
                        )
                        // initSize starts at the audio count, which is the index of the "none"
                        // row. It is then incremented so that subtitle i uses requesters[i + A +
                        // 1]. For example, with 2 audio and 3 subtitle tracks there are 7
                        // requesters: audio 0–1, none 2, subtitles 3–5, validate 6.
                        var initSize = stateViewModel.tracksAudios?.size ?: 0
                        val noneRequester = requesters[initSize]
                        RadioSubButton(
                            modifier = Modifier
                                .focusOrder{
                                    // Up and right both target this row's own requester, so focus
                                    // does not leave the "none" row in those directions.
                                    up = noneRequester; right = noneRequester
                                },
                            mText ="Aucun" ,
                            isSelected = currentSubtitle == null,
                            isFocused = true,
                            onClick = {
                                stateViewModel.selectSubtitleTrack.postValue(null)
                            },
                            requester = requesters[initSize]
                        )
                        // Must run before the subtitle loop so that its indices skip the slot
                        // taken by the "none" row.
                        initSize++

                        for (i in 0 until (stateViewModel.tracksSubtitles?.size ?: 0)) {
                            RadioSubButton(
                                modifier = Modifier
                                    .focusOrder{
                                        // Right targets the row's own requester, so pressing right
                                        // on a subtitle row keeps focus there.
                                        right = requesters[i+initSize]
                                    },
                                mText = stateViewModel.tracksSubtitles!![i].label,
                                isSelected = stateViewModel.tracksSubtitles!![i] == currentSubtitle,
                                isFocused = false,
                                onClick = {
                                    stateViewModel.selectSubtitleTrack.postValue(stateViewModel.tracksSubtitles!![i])
                                },
                                requester = requesters[i+initSize]
                            )
                        }


                    }
                }
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(0.dp, 45.dp)
                ) {

                    // Mirrors the button's focus so that its border and label switch between the
                    // theme primary color and white.
                    val changeBackgroundFocusButton = remember { mutableStateOf(false) }

                    // Three routes call hideSubtitlePopup: the button's onClick, the extra
                    // clickable, and the key handler below.
                    OutlinedButton(
                        onClick = { stateViewModel.hideSubtitlePopup() },
                        modifier = Modifier
                            .align(Alignment.Center)
                            .focusOrder{
                                // Down, left and right all point back to this button, so only up
                                // can move focus away from it.
                                down = requesters.last() ; left = requesters.last(); right = requesters.last()
                            }
                            .clickable { stateViewModel.hideSubtitlePopup() }
                            .focusRequester(requesters.last())
                            .onFocusEvent {
                                changeBackgroundFocusButton.value = it.isFocused
                            }
                            .onKeyEvent { e ->
                                if (e.nativeKeyEvent.action == KeyEvent.ACTION_UP) {
                                    // Only key-up events are handled. Returning true consumes
                                    // centre or Enter so they are not also delivered to other
                                    // handlers, and every other key is passed on.
                                    when (e.nativeKeyEvent.keyCode) {
                                        KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                                            stateViewModel.hideSubtitlePopup()
                                            true
                                        }

                                        else -> false
                                    }
                                } else false
                            }
                            .focusable(),
                        colors = ButtonDefaults.outlinedButtonColors(
                            backgroundColor = Color.Transparent,
                            contentColor = Color.Transparent,
                            disabledContentColor = Color.Transparent
                        ),
                        border = BorderStroke(
                            2.dp,
                            if (changeBackgroundFocusButton.value) MaterialTheme.colors.primary else Color.White
                        )
                    ) {
                        Text(
                            stringResource(R.string.validate),
                            Modifier
                                .padding(12.dp, 0.dp)
                                .background(Color.Transparent),
                            color = if (changeBackgroundFocusButton.value) MaterialTheme.colors.primary else Color.White,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = montserratFonts,
                            textAlign = TextAlign.Center
                        )
                    }

                    // Keyed on Unit, so the effect runs once each time the popup enters
                    // composition. Focus therefore always starts on the validate button, the last
                    // requester.
                    LaunchedEffect(Unit) {
                        requesters.last().requestFocus()
                    }
                }
            }

        }
    }
}


/**
 * Draws one focusable radio row: a ring, a dot filling it when isSelected is true, and a label
 * that passes through convertLanguage. Focus is tracked through an interaction source shared with
 * focusable, so the colors react to D-pad focus. The isFocused argument is not read in the body.
 */
@Composable
fun RadioSubButton(
    modifier: Modifier = Modifier,
    mText: String,
    isSelected: Boolean,
    isFocused: Boolean = false,
    onClick: () -> Unit,
    requester: FocusRequester = FocusRequester(),
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Becomes true while the focusable below holds focus, because both use the same
    // interactionSource.
    val focusStat = interactionSource.collectIsFocusedAsState()
    if (focusStat.value) {
        // Runs only while the row is focused and is keyed on the focus value. Each time the row
        // gains focus, it calls requestFocus on the row's own requester.
        LaunchedEffect(focusStat.value) {
            if (focusStat.value) {
                requester.requestFocus()
            }
        }
    }
    // The caller's modifier, which carries its focusOrder rules, is applied first. The padding,
    // the TV click handler, the requester and the focusable are then chained onto it, so the
    // requester and the focus order both target the same node.
    Row(
        modifier = modifier
            .padding(0.dp, 6.dp)
            .clickableWithTVSupport(
                onClick = { onClick() }
            )
            .focusRequester(requester)
            .focusable(interactionSource = interactionSource)
    ) {
        // Ring
        Box(
            modifier = Modifier
                .width(18.dp)
                .height(18.dp)
                .align(Alignment.CenterVertically)
        ) {
            Image(
                painterResource(id = R.drawable.ic_white_ring),
                null,
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                colorFilter = ColorFilter.tint(Color.White)
            )

            // Filled circle
            if (isSelected) {
                // 10dp dot inside the 18dp ring. It is white when the row is unfocused and the
                // theme primary color when focused.
                Box(
                    modifier = Modifier
                        .size(10.dp)
                        .clip(CircleShape)
                        .align(Alignment.Center)
                        .background(if (!focusStat.value) Color.White else MaterialTheme.colors.primary)
                )
            }
        }

        Box(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(10.dp, 0.dp)
        ) {
            Text(
                convertLanguage(mText),
                color = if (focusStat.value) {
                    MaterialTheme.colors.primary
                } else {
                    if (isSelected) Color.White else greySubtitle
                },
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = montserratFonts,
            )
        }
    }
}
/**
 * Maps a label by exact, case-sensitive match. "en" becomes "Anglais" and "fr" becomes "Français".
 */
private fun convertLanguage(code : String) : String{
    return if (code == "en"){
        "Anglais"
    } else if(code == "fr"){
        "Français"
    } else{
        // Any other label, including full names such as "English", is shown unchanged.
        code
    }


}
