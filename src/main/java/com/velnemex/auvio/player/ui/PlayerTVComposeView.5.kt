package com.velnemex.auvio.player.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnemex.auvio.player.R
import com.velnemex.auvio.player.ui.waveform.Waveform
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.usecase.player.ContentPlaybackType
import java.text.SimpleDateFormat
import java.util.Date

class PlayerTVComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    // Top overlay of the player: gradient, type label, title, subtitle, schedule and waveform
    @Composable
    fun TopCompose() {

        val liveData = stateViewModel.contentInformation.observeAsState()
        // Before the first emission the observed value is null, so the layout starts as NORMAL.
        val playerType = stateViewModel.playerType.observeAsState().value
            ?: PlayerInterfaceType.NORMAL
        // Before the first emission this is null, and it counts as not timeshifted.
        val isTimeshift = stateViewModel.isTimeshift().observeAsState().value ?: false
        // The playback type is read directly rather than observed, so the state values above drive
        // recomposition.
        val isLiveOrRadio = stateViewModel.contentPlaybackType == ContentPlaybackType.LIVE ||
                stateViewModel.contentPlaybackType == ContentPlaybackType.RADIO

        // The overlay height is fixed, and the gradient fills it from black at the top to
        // transparent at the bottom.
        Box(modifier = Modifier.height(200.dp)) {

            // Gradient behind the texts
            Box(
                Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(
                                Color.Black,
                                Color.Transparent
                            )
                        )
                    )
            )
            // The text column is pinned to the top-start with fixed insets, so long titles grow
            // downward inside the 200dp box.
            Column(
                Modifier
                    .padding(horizontal = 61.dp, vertical = 39.dp)
                    .align(Alignment.TopStart),
                Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                    if (isLiveOrRadio) {
                        Box(
                            modifier = Modifier
                                .size(6.dp)
                                .align(Alignment.CenterVertically)
                                .clip(CircleShape)
                                .background(
                                    color = if (isTimeshift)
                                        Color.Red
                                    else
                                        Color.White,
                                )
                        )

                        // Spacing of 5dp between the live dot and the label.
                        Box(modifier = Modifier.size(5.dp))
                    }
                    if (stateViewModel.contentPlaybackType == ContentPlaybackType.PODCAST) {
                        Image(
                            painterResource(id = R.drawable.ic_podcasts),
                            contentDescription = null,
                            modifier = Modifier
                                .width(14.dp)
                                .height(14.dp)
                        )
                        // Spacing of 5dp between the podcast icon and the label.
                        Box(modifier = Modifier.size(5.dp))
                    }
                    Text(
                        text = when (stateViewModel.contentPlaybackType) {
                            // Podcasts always show top_text_podcast and ignore the products,
                            // category and timeshift state.
                            ContentPlaybackType.PODCAST -> {
                                stringResource(id = R.string.top_text_podcast)
                            }

                            else -> {
                                // The first product's label wins whenever the list is non-empty,
                                // even if that label is null and shows as "". Live or radio falls
                                // back to the direct or timeshift text. Anything else shows the
                                // uppercased category, or top_text_else when the category is null.
                                liveData.value?.playerMetadata?.products?.let {
                                    if (it.isNotEmpty()) {
                                        it[0].label ?: ""
                                    } else if (isLiveOrRadio && !isTimeshift) {
                                        stringResource(id = R.string.top_text_direct)
                                    } else if (isLiveOrRadio && isTimeshift) {
                                        stringResource(id = R.string.top_text_timeshift)
                                    } else {
                                        liveData.value?.playerMetadata?.category?.toString()
                                            ?.uppercase()
                                            ?: stringResource(id = R.string.top_text_else)
                                    }
                                } ?: if (isLiveOrRadio && !isTimeshift) {
                                    stringResource(id = R.string.top_text_direct)
                                } else if (isLiveOrRadio && isTimeshift) {
                                    stringResource(id = R.string.top_text_timeshift)
                                } else {
                                    liveData.value?.playerMetadata?.category?.toString()
                                        ?.uppercase()
                                        ?: stringResource(id = R.string.top_text_else)
                                }
                            }
                        },
                        color = if (playerType == PlayerInterfaceType.PREMIUM) {
                            MaterialTheme.colors.primary
                        } else {
                            Color.White
                        },
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = montserratFonts,
                    )
                }
                Text(
                    text = liveData.value?.playerMetadata?.title ?: "",
                    color = Color.White,
                    fontSize = 25.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = montserratFonts
                )
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = liveData.value?.playerMetadata?.subtitle ?: "",
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = montserratFonts
                    )
                    // The Premium tag follows the subtitle on the same row and shares its primary
                    // tint.
                    if (playerType == PlayerInterfaceType.PREMIUM) {
                        Text(
                            text = "Premium",
                            modifier = Modifier.padding(horizontal = 5.dp, vertical = 0.dp),
                            color = MaterialTheme.colors.primary,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = montserratFonts
                        )
                    }
                }
                if (stateViewModel.contentPlaybackType == ContentPlaybackType.RADIO) {
                    val scheduleAt: Date? = liveData.value?.playerMetadata?.scheduleAt
                    val scheduleTo: Date? = liveData.value?.playerMetadata?.scheduleTo

                    // The schedule line appears only when both bounds are present. With only one
                    // bound known, nothing is shown.
                    if (scheduleAt != null && scheduleTo != null) {

                        Spacer(modifier = Modifier.height(5.dp))
                        // With the pattern HH'h'mm, 14:05 renders as "14h05". The device's default
                        // locale and time zone are used, so the times shown follow the device
                        // clock zone.
                        val simpleDateFormat = SimpleDateFormat("HH'h'mm")
                        val startTime = simpleDateFormat.format(scheduleAt!!)
                        val endTime = simpleDateFormat.format(scheduleTo!!)
                        Text(
                            text = "$startTime - $endTime",
                            modifier = Modifier,
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = montserratFonts
                        )
                    }
                }
            }
            // The waveform is drawn only for podcasts and radio. It is aligned top-end and sits
            // over the same box as the texts.
            if (stateViewModel.contentPlaybackType == ContentPlaybackType.PODCAST || stateViewModel.contentPlaybackType == ContentPlaybackType.RADIO) {
                Waveform(
                    modifier = Modifier
                        .padding(horizontal = 59.dp, vertical = 43.dp)
                        .align(Alignment.TopEnd)
                )
            }
        }
    }
}
