/*
 * Renders a full-screen overlay where the user picks an audio track and a subtitle track and then
 * closes it, all driven by LiveData and lists on PlayerStateViewModel. SubtitlePopup observes
 * displaySubtitlePopup and, when it is true, lays out AudioTracks and SubtitlesTracks side by side
 * on tablet layout or stacked otherwise, followed by a validate button that calls
 * hideSubtitlePopup. Every track row is a RadioSubButton; choosing one posts the track to
 * selectAudioTrack or selectSubtitleTrack, while the checked mark is derived from currentAudio and
 * currentSubtitle. Rows and the button react both to taps and to DPAD center or Enter on key
 * release. SubtitlePopup, AudioTracks and SubtitlesTracks each remember their own FocusRequester
 * list sized as audio count plus two plus subtitle count.
 */
package com.velnemex.auvio.player.ui.mobile

import android.view.KeyEvent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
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
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velnemex.auvio.player.R
import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.theme.greySubtitle
import com.velnemex.ethanol.common.ui.theme.transparentBlackColor

/**
 * Shows nothing unless the popup flag is true; the layout branch is picked from
 * CommonTools.isTabLayout.
 */
@Composable
fun SubtitlePopup( stateViewModel: PlayerStateViewModel) {
    // observeAsState gives null until the LiveData holds a value, and the later comparison with
    // true treats that null as hidden.
    val displayDialog by stateViewModel.displaySubtitlePopup.observeAsState()
    val isTabLayout = CommonTools.isTabLayout()

    if (displayDialog == true) {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .background(transparentBlackColor)
                .pointerInput(Unit) {
                    // no-op pointer handler
                }
        ) {
            // The size reserves one requester per audio track, one for the "Aucun" row, one per
            // subtitle and one for the validate button, e.g. 2 audios and 3 subtitles give 7
            // requesters, with index 6 (last) used by the button. Because remember has no key, the
            // size is fixed when the popup first composes and does not follow later changes in the
            // track lists.
            val focusRequesters = remember {
                List((stateViewModel.tracksAudios?.size ?: 0) + 2 + (stateViewModel.tracksSubtitles?.size ?: 0)) { FocusRequester() }
            }


            // Tablet layout puts the audio and subtitle columns in one Row; the other branch
            // stacks them with a 40dp Spacer between.
            if (isTabLayout) {
                Column( modifier = Modifier.align(Alignment.Center)) {
                    Row {
                        AudioTracks(stateViewModel)
                        SubtitlesTracks(stateViewModel)
                    }
                    Box( modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(horizontal = 0.dp, vertical = 45.dp)) {

                        // Tracks whether the validate button holds focus so its border and text
                        // switch between the primary color and white.
                        var haveFocus by remember {
                            mutableStateOf(false)
                        }
                        // Pointing down, left and right at the button's own requester keeps focus
                        // on the button for those DPAD moves; up keeps its default behaviour.
                        OutlinedButton(
                            modifier = Modifier
                                .align(Alignment.Center)
                                .focusOrder {
                                    down = focusRequesters.last()
                                    left = focusRequesters.last()
                                    right = focusRequesters.last()
                                }
                                .clickable {
                                    stateViewModel.hideSubtitlePopup()
                                }
                                .focusRequester(focusRequesters.last())
                                .onFocusEvent {
                                    haveFocus = it.isFocused
                                }
                                .onKeyEvent {
                                    // Only ACTION_UP of DPAD center or Enter closes the popup and
                                    // consumes the event, so the matching key down is not acted on
                                    // here.
                                    val action = it.nativeKeyEvent
                                    if (action.action == KeyEvent.ACTION_UP) {
                                        // confirm on key release
                                        when (action.keyCode) {
                                            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                                                stateViewModel.hideSubtitlePopup()
                                                return@onKeyEvent true
                                            }
                                        }
                                    }
                                    // All other keys and actions return false and stay unconsumed,
                                    // leaving focus navigation to the default handling.
                                    false
                                }.focusable(),
                            colors = ButtonDefaults.outlinedButtonColors( backgroundColor = Color.Transparent, Color.Transparent, disabledContentColor = Color.Transparent),
                            onClick = {
                                stateViewModel.hideSubtitlePopup()
                            },
                            border = BorderStroke(2.dp, if (haveFocus == true) MaterialTheme.colors.primary else Color.White )
                        ) {
                            Text(
                                modifier = Modifier
                                    .padding(horizontal = 12.dp, vertical = 0.dp)
                                    .background(color = Color.Transparent),
                                text = stringResource(R.string.validate),
                                color = if(haveFocus) MaterialTheme.colors.primary else Color.White,
                                fontFamily = montserratFonts,
                                fontWeight = FontWeight.SemiBold,
                                fontSize = 12.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                    }


                }

            } else {
                // Phone layout: same content as the tablet branch but in a single column, with the
                // button under the subtitle list.
                Column( modifier = Modifier.align(Alignment.Center)) {
                    AudioTracks(stateViewModel)
                    Spacer(modifier = Modifier.height(40.dp))
                    SubtitlesTracks(stateViewModel)
                    Box( modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(horizontal = 0.dp, vertical = 45.dp)) {

                        // Separate state from the tablet branch; only one of the two branches is
                        // composed at a time.
                        var haveFocus by remember {
                            mutableStateOf(false)
                        }
                        // Tap, onClick and key release all end in hideSubtitlePopup, the only way
                        // this overlay closes itself.
                        OutlinedButton(
                            modifier = Modifier
                                .align(Alignment.Center)
                                .focusOrder {
                                    down = focusRequesters.last()
                                    left = focusRequesters.last()
                                    right = focusRequesters.last()
                                }
                                .clickable {
                                    stateViewModel.hideSubtitlePopup()
                                }
                                .focusRequester(focusRequesters.last())
                                .onFocusEvent {
                                    haveFocus = it.isFocused
                                }
                                .onKeyEvent {
                                    val action = it.nativeKeyEvent
                                    if (action.action == KeyEvent.ACTION_UP) {
                                        // Same rule as the tablet button: act on release of DPAD
                                        // center or Enter, pass everything else on.
                                        when (action.keyCode) {
                                            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                                                stateViewModel.hideSubtitlePopup()
                                                return@onKeyEvent true
                                            }
                                        }
                                    }
                                    false
                                }.focusable(),
                            colors = ButtonDefaults.outlinedButtonColors( backgroundColor = Color.Transparent, Color.Transparent, disabledContentColor = Color.Transparent),
                            onClick = {
                                stateViewModel.hideSubtitlePopup()
                            },
                            border = BorderStroke(2.dp, if (haveFocus) MaterialTheme.colors.primary else Color.White )
                        ) {
                            Text(
                                modifier = Modifier
                                    .padding(horizontal = 12.dp, vertical = 0.dp)
                                    .background(color = Color.Transparent),
                                text = stringResource(R.string.validate),
                                color = if(haveFocus) MaterialTheme.colors.primary else Color.White,
                                fontFamily = montserratFonts,
                                fontWeight = FontWeight.SemiBold,
                                fontSize = 12.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                    }


                }
            }

        }
    }
}

/**
 * Draws one selectable row: an 18dp white ring with a 10dp primary-colored dot when selected,
 * followed by the label in white when selected or greySubtitle otherwise. The caller's modifier is
 * applied before padding and click handling, so any focusOrder and focusRequester the caller
 * passes sit on the whole row.
 */
@Composable
fun RadioSubButton(modifier: Modifier = Modifier, mText: String, isSelected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = modifier
            .padding(horizontal = 0.dp, vertical = 6.dp)
            .clickable {
                onClick.invoke()
            }
            .onKeyEvent {
                val action = it.nativeKeyEvent
                // On release of DPAD center or Enter the row runs onClick and consumes the event;
                // other keys return false.
                if (action.action == KeyEvent.ACTION_UP) {
                    when (action.keyCode) {
                        KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                            onClick.invoke()
                            return@onKeyEvent true
                        }
                    }
                }
                false
            }
    ) {
        // The ring image and the selection dot share this box, the dot centered over the ring.
        Box(modifier = Modifier.width(18.dp).height(18.dp).align(Alignment.CenterVertically)) {
        Image(
            painter = painterResource(id = R.drawable.ic_white_ring),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().fillMaxHeight(),
            colorFilter = ColorFilter.tint(Color.White)
        )
        if (isSelected) {
            Box(modifier = Modifier.size(10.dp).clip(CircleShape).align(Alignment.Center).background(color = MaterialTheme.colors.primary))
        }
        }
        Box(modifier = Modifier.align(Alignment.CenterVertically).padding(horizontal = 10.dp, vertical = 0.dp)) {
            // The label goes through convertLanguage, so a label of exactly "en" or "fr" shows its
            // French name and any other label shows as is.
            val lang = convertLanguage(mText)
            Text(
                text = lang,
                fontSize = 15.sp,
                fontFamily = montserratFonts,
                fontWeight = FontWeight.SemiBold,
                color = if(isSelected) Color.White else greySubtitle,
            )
        }

    }
}

/**
 * Exact, case-sensitive match on two codes: "en" gives "Anglais", "fr" gives "Français", and
 * anything else, e.g. "EN" or "de", is returned unchanged.
 */
fun convertLanguage(code: String): String {
    return when (code) {
        "en" -> {
            "Anglais"
        }
        "fr" -> {
            "Français"
        }
        else -> code
    }
}


/**
 * Shows the audio section title followed by one radio row per entry of tracksAudios.
 */
@Composable
fun AudioTracks(stateViewModel : PlayerStateViewModel)
{
    val displayDialog by stateViewModel.displaySubtitlePopup.observeAsState()
    val currentAudio by stateViewModel.currentAudio.observeAsState()
    val currentSubtitle by stateViewModel.currentSubtitle.observeAsState()

    // Audio rows use indices 0 until the audio count of this list.
    val focusRequesters = remember {
        List((stateViewModel.tracksAudios?.size ?: 0) + 2 + (stateViewModel.tracksSubtitles?.size ?: 0)) { FocusRequester() }
    }

    Column {
        Text(
            modifier = Modifier.height(40.dp),
            text = stringResource(R.string.subtitle_popup_audio_title),
            fontSize = 20.sp,
            color = Color.White,
            fontFamily = montserratFonts, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Start,
        )
        // A null tracksAudios yields no rows, only the title.
        for (i in 0 until (stateViewModel.tracksAudios?.size ?: 0)) {
            // With no current audio, the row whose code is "fr" is checked; otherwise a row is
            // checked when its label equals the current label, with "Français" used if that label
            // is null. Example: currentAudio null and tracks with codes en, fr check only the
            // second row.
            val isChecked =
                if (currentAudio == null) stateViewModel.tracksAudios!![i].code == "fr"
                else stateViewModel.tracksAudios!![i].label == (currentAudio!!.label ?: "Français")
            RadioSubButton(
                modifier = Modifier.focusOrder {
                    up = focusRequesters[if (i != 0) i - 1 else i]
                    left = focusRequesters[i]
                }.focusRequester(focusRequesters[i]),
                mText = stateViewModel.tracksAudios!![i].label,
                isSelected = isChecked,
                onClick = { stateViewModel.selectAudioTrack.postValue(stateViewModel.tracksAudios!![i]) }
            )
        }
    }
}

/**
 * Shows the subtitle section title, an "Aucun" row meaning no subtitle, then one row per entry of
 * tracksSubtitles.
 */
@Composable
fun SubtitlesTracks(stateViewModel : PlayerStateViewModel) {
    val currentSubtitle by stateViewModel.currentSubtitle.observeAsState()
    val focusRequesters = remember {
        List((stateViewModel.tracksAudios?.size ?: 0) + 2 + (stateViewModel.tracksSubtitles?.size ?: 0)) { FocusRequester() }
    }

    // This empty 40dp-wide Box is emitted before the Column, so in the tablet Row it sits as a gap
    // between the audio and subtitle columns.
    Box(modifier = Modifier.width(40.dp))
    Column {
        Text(
            modifier = Modifier.height(40.dp),
            text = stringResource(R.string.subtitle_popup_subtitle_title),
            fontSize = 20.sp,
            color = Color.White,
            fontFamily = montserratFonts, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Start,
        )
        // Subtitle requesters start right after the audio ones: with 2 audio tracks the "Aucun"
        // row takes index 2.
        var i = stateViewModel.tracksAudios?.size ?: 0
        val noneRequester = focusRequesters[i]
        RadioSubButton(
            modifier = Modifier.focusOrder {
                // Up and right both point at the row's own requester.
                up = noneRequester
                right = noneRequester
            }.focusRequester(noneRequester),
            mText = "Aucun",
            isSelected = currentSubtitle == null,
            onClick = { stateViewModel.selectSubtitleTrack.postValue(null) }
        )
        // i becomes audio count plus one, so subtitle j uses index j + i, e.g. 2 audios give
        // indices 3, 4, 5 for three subtitles; the highest index used is audio count plus subtitle
        // count, one below the last slot.
        i++
        for (j in 0 until (stateViewModel.tracksSubtitles?.size ?: 0)) {
            RadioSubButton(
                modifier = Modifier.focusOrder {
                    // Right points at the row's own requester.
                    right = focusRequesters[j + i]
                }.focusRequester(focusRequesters[j + i]),
                mText = stateViewModel.tracksSubtitles!![j].label,
                isSelected = stateViewModel.tracksSubtitles!![j] == currentSubtitle,
                onClick = { stateViewModel.selectSubtitleTrack.postValue(stateViewModel.tracksSubtitles!![j]) }
            )
        }
    }
}
