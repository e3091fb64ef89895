/*
 * Draws a row of five white rounded bars whose heights pulse endlessly between a low and a high
 * value, like a live audio level. Waveform builds one animated height per bar, each driven by its
 * own LaunchedEffect, then lays the bars out through waveBox with spacers between them. Values in
 * itemIndex stagger each bar's duration and start offset so the bars move out of step.
 */
package com.velnemex.auvio.player.ui.waveform

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun Waveform(
  modifier: Modifier,
  small: Boolean = false,
) {
  // Heights in dp: small bars swing between 4 and 15, large ones between 8 and 40, and low also
  // sets bar width.
  val high = if (small) 15f else 40f
  val low = if (small) 4f else 8f
  val numList = (0 until NumIndicators)
    .map {
      // Odd bars animate downwards with a shorter duration, even bars upwards with a longer one
      val (initial, target) = if (it % 2 == 1) high to low else low to high
      // Example: bar 1 has factor 3, so 300 - 30 = 270 ms; bar 2 has factor 5, so 300 + 50 = 350
      // ms.
      val duration = if (it % 2 == 1) {
        AnimationDurationMillis - (itemIndex[it] * 10)
      } else {
        AnimationDurationMillis + (itemIndex[it] * 10)
      }
      // Starts at 0, so bars have zero height until the first animation frame arrives.
      var num by remember(Unit) { mutableStateOf(0f) }
      LaunchedEffect(Unit) {
        // Suspends for as long as the effect lives, because the spec repeats infinitely and
        // reverses direction each cycle.
        animate(
          initialValue = initial,
          targetValue = target,
          animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = duration),
            repeatMode = RepeatMode.Reverse,
            initialStartOffset = StartOffset(itemIndex[it] * 10),
          ),
          block = { value, _ ->
            num = value
          },
        )
      }
      // Reading the state here makes Waveform recompose on every animation frame.
      num
    }
  // A fixed row height of high keeps the row's size steady while bars grow and shrink around its
  // center.
  Row(modifier = modifier.height(high.dp), verticalAlignment = Alignment.CenterVertically) {
    numList.forEach {
      waveBox(modifier = Modifier.align(Alignment.CenterVertically), height = it.dp, width = low.dp)
      Spacer(modifier = Modifier.width(if (small) 1.dp else 3.dp))
    }
  }
}

@Composable
private fun waveBox(
  modifier: Modifier = Modifier,
  height: Dp,
  width: Dp = 8.dp,
) {
  // A corner radius equal to the width rounds both bar ends fully.
  Box(
    modifier = modifier
      .width(width)
      .height(height)
      .clip(RoundedCornerShape(width))
      .background(Color.White),
  )
}

private const val NumIndicators = 5
private const val AnimationDurationMillis = 300
private const val AnimationDelayMillis = 60

/**
 * Stagger factors in units of 10 ms, read by bar index, so the list needs at least NumIndicators
 * entries.
 */
private val itemIndex = listOf(
  0,
  3,
  5,
  7,
  4,
)
