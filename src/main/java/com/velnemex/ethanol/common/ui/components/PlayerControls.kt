/*
 * Draws the two round buttons laid over a player, mute and play/pause, each a 40 dp dark circle.
 * Neither keeps state of its own. The caller passes the current MuteState or PlayerState and
 * changes it in its click handler, and the next composition redraws the icon to match. The speaker
 * icon is drawn by hand on a Canvas, while play and pause use drawables.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.ui.theme.black_80

/**
 * The sound button of a player: a speaker, struck through while muted; a tap hands the current
 * state to onClickAction.
 */
@Composable
fun MuteControl(
    modifier: Modifier = Modifier,
    muteState: MuteState,
    onClickAction: (MuteState) -> Unit,
) {
    // Only Muted counts as muted; any other value draws the sound bars.
    val muted = muteState == MuteState.Muted
    // The tap passes the state as drawn, not the toggled one, so the caller decides the next
    // state. The semantics line describes the button because the Canvas has no description of its
    // own. The 10 dp padding leaves 20 dp for drawing.
    Box(
        modifier = modifier
            .size(40.dp)
            .background(black_80, CircleShape)
            .clickable { onClickAction(muteState) }
            .semantics { contentDescription = if (muted) "Muted" else "Sound on" }
            .padding(10.dp),
        contentAlignment = Alignment.Center,
    ) {
        Canvas(Modifier.size(20.dp)) {
            val w = size.width
            val h = size.height
            // Speaker body in the left 55% of the canvas: a rectangle from 35% to 65% of the
            // height, joined to a cone that reaches from 10% to 90%.
            val speaker = Path().apply {
                moveTo(0f, h * 0.35f)
                lineTo(w * 0.25f, h * 0.35f)
                lineTo(w * 0.55f, h * 0.1f)
                lineTo(w * 0.55f, h * 0.9f)
                lineTo(w * 0.25f, h * 0.65f)
                lineTo(0f, h * 0.65f)
                close()
            }
            drawPath(speaker, Color.White)
            // Muted draws a cross in the right 30%, from 0.7w to w between 30% and 70% of the
            // height. Otherwise it draws two bars at 0.7w and 0.9w, the outer one taller.
            if (muted) {
                drawLine(Color.White, Offset(w * 0.7f, h * 0.3f), Offset(w, h * 0.7f), strokeWidth = 2.dp.toPx(), cap = StrokeCap.Round)
                drawLine(Color.White, Offset(w, h * 0.3f), Offset(w * 0.7f, h * 0.7f), strokeWidth = 2.dp.toPx(), cap = StrokeCap.Round)
            } else {
                drawLine(Color.White, Offset(w * 0.7f, h * 0.35f), Offset(w * 0.7f, h * 0.65f), strokeWidth = 2.dp.toPx(), cap = StrokeCap.Round)
                drawLine(Color.White, Offset(w * 0.9f, h * 0.2f), Offset(w * 0.9f, h * 0.8f), strokeWidth = 2.dp.toPx(), cap = StrokeCap.Round)
            }
        }
    }
}

/**
 * The play button of a player: pause while playing, play otherwise.
 */
@Composable
fun PlayerControl(
    modifier: Modifier = Modifier,
    playerState: PlayerState,
    onPlayBtnClick: () -> Unit,
) {
    // Any state other than Playing shows play. The 8 dp padding leaves 24 dp for the icon.
    val playing = playerState == PlayerState.Playing
    Box(
        modifier = modifier
            .size(40.dp)
            .background(black_80, CircleShape)
            .clickable(onClick = onPlayBtnClick)
            .padding(8.dp),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painterResource(if (playing) R.drawable.ic_pause_white else R.drawable.ic_play_white),
            contentDescription = if (playing) "Pause" else "Play",
        )
    }
}
