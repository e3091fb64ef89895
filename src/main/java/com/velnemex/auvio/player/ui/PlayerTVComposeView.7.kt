package com.velnemex.auvio.player.ui

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class PlayerTVComposeView(context: Context) : AbstractComposeView(context) {
    @Composable
    fun BottomFirstLine() {
        // observeAsState yields null until the first value arrives, so the bar starts empty.
        // Values use the sliders' 0..100 scale.
        val progress = getStateViewModel().playbackProgression.observeAsState().value ?: 0F
        // -1 means no time shift, so ProgressBar puts the second slider at the playback progress.
        val progressTimeShift = getStateViewModel().timeshiftProgression.observeAsState().value ?: -1F
        val leftText = getStateViewModel().leftText.observeAsState().value ?: ""
        val rightText = getStateViewModel().rightText.observeAsState().value ?: ""

        // The inner box's 50dp horizontal padding matches the 50dp label widths, which keeps the
        // bar clear of both times.
        Box(
            modifier = Modifier
                .height(30.dp)
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 0.dp)
        ) {
            // Config time at left
            Text(
                leftText,
                modifier = Modifier
                    .width(50.dp)
                    .align(Alignment.CenterStart),
                color = Color.White,
                fontSize = 11.sp,
                textAlign = TextAlign.Center
            )
            // Config space
            Box(Modifier
                .padding(horizontal = 50.dp, vertical = 0.dp)
                .align(Alignment.Center)) {
                // Config progress
                ProgressBar(progress, progressTimeShift)
            }
            // Config time at right
            Text(
                rightText,
                modifier = Modifier
                    .width(50.dp)
                    .align(Alignment.CenterEnd),
                color = Color.White,
                fontSize = 11.sp,
                textAlign = TextAlign.Center
            )
        }

    }

    /**
     * The bar is display only; both sliders are disabled and ignore value changes.
     */
    @Composable
    fun ProgressBar(progress: Float = 0f, progressTimeShift: Float = -1f) {
        // The sliders are stacked, and the second draws over the first with a transparent inactive
        // track, so the first shows through past its thumb. For example, with progress 80 and time
        // shift 60, the bar is primary from 0 to 60, white from 60 to 80, surface from 80 to 100,
        // with a white thumb at 60.
        Box {
            // Playback progress
            Slider(
                value = progress,
                onValueChange = {},
                modifier = Modifier
                    .height(20.dp),
                enabled = false, // Don't allow touch interaction
                valueRange = 0f..100f,
                steps = 0,
                onValueChangeFinished = {},
                colors = SliderDefaults.colors(
                    disabledThumbColor = Color.Transparent,
                    disabledActiveTrackColor = Color.White,
                    disabledInactiveTrackColor = MaterialTheme.colors.surface,
                )
            )
            // Config time shift
            Slider(
                value = if (progressTimeShift == -1f) progress else progressTimeShift, // Falls back to the playback progress without time shift.
                onValueChange = {},
                modifier = Modifier
                    .height(20.dp),
                enabled = false, // Don't allow touch interaction
                valueRange = 0f..100f,
                steps = 0,
                onValueChangeFinished = {},
                colors = SliderDefaults.colors(
                    disabledThumbColor = Color.White,
                    disabledActiveTrackColor = MaterialTheme.colors.primary,
                    disabledInactiveTrackColor = Color.Transparent,
                )
            )
        }
    }

}
