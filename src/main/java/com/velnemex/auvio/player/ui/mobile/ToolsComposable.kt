/*
 * Builds the mobile player's Compose controls: a tappable icon button, a layered progress and seek
 * bar, and the title block, plus two helpers that format durations and clock times. The seek bar
 * takes progress values from its caller and writes back to the shared PlayerStateViewModel. While
 * the user drags, it sets isSliding and posts PAUSE and the chosen position through
 * messagePipelineFromInterface and sliderPosition. On release it clears isSliding and posts PLAY.
 * The title block only reads the view model's LiveData and its live check, and picks its label
 * text and colors from them.
 */
package com.velnemex.auvio.player.ui.mobile

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnemex.auvio.player.R
import com.velnemex.auvio.player.ui.PlayerInterfaceType
import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel
import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel.InterfaceMessage.PAUSE
import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel.InterfaceMessage.PLAY
import com.velnemex.ethanol.common.ui.montserratFonts
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Formatter
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

/**
 * Icon button whose width is capped at 80dp while its height follows size, so size 100 gives an
 * 80x100 box and size 60 a 60x60 box; the whole box takes the click, not just the drawn image.
 */
@Composable
fun Buttons(modifier: Modifier = Modifier, icon: Int, size: Int = 60, onClick: () -> Unit = {}) {
    Box(
        modifier = modifier
            .padding(0.dp, 0.dp, 0.dp, 0.dp)
            .width(min(80, size).dp)
            .height(size.dp)
            .clickable {
                onClick()
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // The icon is centred in the box and scaled with ContentScale.Crop, with no content
        // description.
        Image(painterResource(icon),
            null,
            modifier = Modifier.align(Alignment.Center), contentScale = ContentScale.Crop)
    }
}


/**
 * Stacks up to three sliders in one Box, all on a 0..100 scale: an optional greyed base track, a
 * disabled track that draws progress, and the draggable seek slider on top; a progressTimeShift of
 * -1 means timeshift is off.
 */
@Composable
fun ProgressBar(stateViewModel: PlayerStateViewModel, progress: Float = 0F, progressTimeShift: Float = -1F, progressMin: Float = 0F) {
    // -1 means no timeshift position was given, so the plain progress is shown
    val progressTmshft: Float = if (progressTimeShift == -1F){
        progress
    }
    else{
        progressTimeShift
    }

    // True only from the first onValueChange of a drag until onValueChangeFinished; while it is
    // set, the seek thumb follows position instead of the incoming progress.
    var newPosition by remember { mutableStateOf(false) }
    // Last value chosen by the drag, already limited to progress in timeshift mode.
    var position by remember { mutableStateOf(0f) }

    // Lower bound shared by both upper sliders' ranges, copied from progressMin.
    var min by remember { mutableStateOf(0f) }

    // Also keyed on newPosition, so a progressMin change that arrives mid-drag is applied once the
    // drag ends; freezing the range during a drag keeps the track from rescaling under the finger.
    LaunchedEffect(progressMin, newPosition){
        // A negative progressMin is clamped to 0.
        if (!newPosition) min = max(0F, progressMin)
    }



    // The upper sliders are aligned to the end and take (100 - min)/100 of the width with range
    // min..100, so each value lands where it would on a full 0..100 bar; for example, min 25 gives
    // a slider 75% wide that starts at the 25% mark.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart ) {
        // Only with a positive lower bound is a full-width disabled track drawn underneath,
        // filling the area left of min with the surface color.
        if (progressMin > 0F){
            Slider( modifier = Modifier
                .height(20.dp)
                .fillMaxWidth(),
                enabled = false,
                value = 0F,
                valueRange = 0F..100F,
                steps = 0,
                onValueChange = {},
                onValueChangeFinished = {},
                colors = SliderDefaults.colors(
                    disabledThumbColor = Color.Transparent,

                    disabledActiveTrackColor = MaterialTheme.colors.surface,
                    disabledInactiveTrackColor = MaterialTheme.colors.surface
                )
            )
        }

        // Non-interactive track showing the playback progress
        Slider( modifier = Modifier
            .height(20.dp)
            .align(Alignment.CenterEnd)
            .fillMaxWidth((100F - min) / 100F),
            enabled = false,
            value = progress,
            valueRange = min..100F,
            steps = 0,
            onValueChange = {},
            onValueChangeFinished = {},
            colors = SliderDefaults.colors(
                disabledThumbColor = Color.Transparent,

                disabledActiveTrackColor = Color.White,
                disabledInactiveTrackColor = MaterialTheme.colors.surface

            )
        )

        // Seek slider the user drags; playback is paused while sliding
        Slider( modifier = Modifier
            .height(20.dp)
            .align(Alignment.CenterEnd)
            .fillMaxWidth((100F - min) / 100F),
            enabled = true,
            value = if (newPosition) { position }else{progressTmshft},
            valueRange = min..100F,
            steps = 0,
            onValueChange = {
                newPosition = true
                stateViewModel.isSliding = true
                stateViewModel.messagePipelineFromInterface.postValue(PAUSE)

                if (progressTimeShift != -1F){
                    // In timeshift mode the position is sent as the distance back from progress
                    // and is never negative: with progress 80, dragging to 60 posts 20 and
                    // dragging to 90 posts 0. Because postValue delivers on the main thread later,
                    // observers may see only the latest of several quick values.
                    stateViewModel.sliderPosition.postValue(progress - min(progress, it))
                }else{
                    // Without timeshift the raw 0..100 slider value is posted.
                    stateViewModel.sliderPosition.postValue(it)
                }

                position = if (progressTimeShift != -1F){
                    // The shown thumb is capped at progress as well, so it cannot be dragged
                    // beyond the current progress point.
                    min(progress, it)
                }else{
                    it
                }
            },
            onValueChangeFinished = {
                newPosition = false
                stateViewModel.isSliding = false
                stateViewModel.messagePipelineFromInterface.postValue(PLAY)

            },
            colors = SliderDefaults.colors(
                thumbColor = Color.White,

                activeTrackColor = MaterialTheme.colors.primary,
                inactiveTrackColor = Color.Transparent,

            )
        )

    }
}

/**
 * Three stacked parts: a label row with an optional live dot, the bold title, and a subtitle row
 * with an optional Premium tag.
 */
@Composable
fun TitleCompose(modifier: Modifier, stateViewModel: PlayerStateViewModel){
    val metaData = stateViewModel.contentInformation.observeAsState().value
    val playerInferfaceType = stateViewModel.playerType.observeAsState().value
    // Falls back to NORMAL until playerType has emitted a value.
    var playerInterfaceType = PlayerInterfaceType.NORMAL

    if(playerInferfaceType != null) {
        playerInterfaceType = playerInferfaceType
    }

    val isTmShift = stateViewModel.isTimeshift.observeAsState().value
    // isLiveContent() is a plain call, not observed state, so its result is only re-read when
    // something else recomposes this function.
    val isLive = stateViewModel.isLiveContent()
    // A null timeshift value counts as not timeshifted.
    val valueIsTimeshift : Boolean = isTmShift == true

    Column(modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        Row(verticalAlignment = Alignment.Top) {
            if (isLive){
                // Live indicator dot, red in timeshift and white otherwise.
                Box(
                    modifier = Modifier
                        .size(7.dp)
                        .align(Alignment.CenterVertically)
                        .clip(CircleShape)
                        .background(if (valueIsTimeshift) Color.Red else Color.White)
                )

                // Fixed 5dp gap between the dot and the label.
                Box(
                    modifier = Modifier
                        .size(5.dp)
                )
            }

            // Label priority is the first product's label (blank if that label is null), then the
            // live or timeshift string for live content, then the upper-cased category, then the
            // generic fallback string.
            Text(
                text = if (!metaData?.playerMetadata?.products.isNullOrEmpty()) {
                        metaData?.playerMetadata?.products?.get(0)?.label ?: ""
                    } else if (isLive && !valueIsTimeshift) {
                        stringResource(R.string.top_text_direct)
                    } else if (isLive && valueIsTimeshift) {
                        stringResource(R.string.top_text_timeshift)
                    } else {
                        (metaData?.playerMetadata?.category?.toString()?.uppercase(Locale.ROOT)
                            ?: stringResource(R.string.top_text_else))
                    },
                color = if (playerInterfaceType == PlayerInterfaceType.PREMIUM) MaterialTheme.colors.primary else Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = montserratFonts,

            )
        }

        // The title wraps to at most two lines and then ends with an ellipsis.
        Text(
            text = metaData?.playerMetadata?.title ?: "",
            color = Color.White,
            fontSize = 27.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = montserratFonts,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )

        Row(verticalAlignment = Alignment.Top) {
            val name =  metaData?.playerMetadata?.subtitle ?: ""

            Text(
                text = name,
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = montserratFonts,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )


            // The Premium tag uses the same primary color that the label above takes in premium
            // mode.
            if (playerInterfaceType == PlayerInterfaceType.PREMIUM) {
                Text(
                    text = "Premium",
                    modifier = Modifier.padding(5.dp, 0.dp, 5.dp, 0.dp),
                    color = MaterialTheme.colors.primary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = montserratFonts
                )
            }
        }
    }
}

/**
 * Formats a count of seconds as h:mm:ss with hours left unbounded; for example, 3725 gives
 * "1:02:05" and 90000 gives "25:00:00".
 */
fun stringForTime(totalSeconds: Long): String {
    val seconds = totalSeconds % 60
    val minutes = totalSeconds / 60 % 60
    val hours = totalSeconds / 3600
    val stringBuilder = StringBuilder()
    // Digits follow the device's default locale.
    val formatter = Formatter(stringBuilder, Locale.getDefault())
    stringBuilder.setLength(0)
    return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
}

fun stringForDate(date: Date): String {
    // 24-hour hours and minutes in the default locale and time zone, so half past two in the
    // afternoon prints "14:30".
    val format = SimpleDateFormat("HH:mm")
    return format.format(date)
}
