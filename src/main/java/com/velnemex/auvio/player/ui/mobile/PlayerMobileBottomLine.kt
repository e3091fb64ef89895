/*
 * Draws the bottom control row of the mobile player inside an existing ConstraintLayout scope:
 * start-over and back-to-live buttons, a mute control, two text labels around a progress bar, and
 * a subtitle button. The class is itself a composable lambda, so the constructor captures every
 * value and invoke() only emits the row. Each child is positioned by a constraint object built
 * from the current configuration and the references of its neighbours, which chains the children
 * to one another. Click handlers are objects built from the player view or its state view model.
 */
package com.velnemex.auvio.player.ui.mobile

import android.content.res.Configuration
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.velnemex.auvio.player.R
import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel
import com.velnemex.ethanol.common.ui.components.MuteControl
import com.velnemex.ethanol.common.ui.components.MuteState

/**
 * Acts as a composable function value; buttons decides which optional buttons appear, and the
 * three float values are handed straight to the progress bar.
 */
class PlayerMobileBottomLine(
    private val scope: ConstraintLayoutScope,

    private val muteState: MuteState,

    private val leftText: String,
    private val rightText: String,

    private val configuration: Configuration,
    private val buttons: ArrayList<PlayerStateViewModel.InterfaceMessage>,
    private val buttonSize: Int,
    private val view: PlayerMobileComposeView,
    private val currentProgression: Float,
    private val currentTimeshift: Float,
    private val currentMinTimeshift: Float
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {

        with(scope) {
            // All seven references are created in one call so a child can be constrained against a
            // sibling emitted later, such as start-over pointing at leftTextView; destructuring is
            // positional, so swapping names here would swap which child each reference means.
            val (startoverButton, muteButton, backtoliveButton, leftTextView, progressBar, rightTextView, subtitleButton) = scope.createRefs()
            // The Box is emitted even when the button is hidden, so startoverButton stays a valid
            // anchor for back-to-live; without STARTOVER it holds no content.
            Box(
                modifier = Modifier
                    .constrainAs(
                        ref = startoverButton,
                        constrainBlock = StartOverConstraints(
                            configuration,
                            leftTextView
                        )
                    )
            ) {
                // Checked by membership only, so a duplicate STARTOVER entry still yields one
                // button.
                if (buttons.contains(PlayerStateViewModel.InterfaceMessage.STARTOVER)) {
                    Buttons(
                        icon = R.drawable.ic_startover_white,
                        size = buttonSize,
                        onClick = StartOverClick(view)
                    )
                }
            }

            // Anchored to startoverButton rather than to the row start, so it sits after the
            // start-over slot whether or not that slot has a button.
            Box(
                modifier = Modifier
                    .constrainAs(
                        ref = backtoliveButton,
                        constrainBlock = BottomFirstLineLeadingConstraints(
                            configuration,
                            startoverButton,
                            leftTextView
                        )
                    )
            ) {
                if (buttons.contains(PlayerStateViewModel.InterfaceMessage.BACKTOLIVE)) {
                    Buttons(
                        icon = R.drawable.ic_reprendre_live_white,
                        size = buttonSize,
                        onClick = ButtonBarBackToLiveAction(view.stateViewModel)
                    )
                }
            }

            // Always shown, unlike the two buttons before it, and placed after the back-to-live
            // slot.
            MuteControl(
                    modifier = Modifier.constrainAs(
                            ref = muteButton,
                            constrainBlock = BottomFirstLineLeadingConstraints(
                                    configuration,
                                    backtoliveButton,
                                    leftTextView
                            )
                    ),
                    muteState = muteState,
                    onClickAction = MuteStateToggleHandler(view)
            )

            // A fixed 60dp width keeps the slider's edges from moving as the label text changes
            // length.
            Text(
                modifier = Modifier
                    .width(60.dp)
                    .constrainAs(
                        ref = leftTextView,
                        constrainBlock = BottomFirstLineVolumeConstraints(
                            configuration,
                            muteButton,
                            progressBar
                        )
                    ),
                text = leftText,
                fontSize = 15.sp,
                color = Color.White,
                textAlign = TextAlign.Center
            )

            // Constrained between the two labels; the 5dp horizontal padding is applied before the
            // constraint, so it keeps the bar clear of both labels.
            Box(
                modifier = Modifier
                    .padding(horizontal = 5.dp, vertical = 0.dp)
                    .constrainAs(
                        ref = progressBar,
                        constrainBlock = BottomFirstLineSliderConstraints(
                            configuration,
                            leftTextView,
                            rightTextView
                        )
                    )
            ) {
                // Receives the state view model and the three captured floats; none of them are
                // read elsewhere in this row.
                ProgressBar(
                    view.stateViewModel,
                    currentProgression,
                    currentTimeshift,
                    currentMinTimeshift
                )
            }

            // Mirrors the left label: same 60dp width and style, bounded by the progress bar and
            // the subtitle button.
            Text(
                modifier = Modifier
                    .width(60.dp)
                    .constrainAs(
                        ref = rightTextView,
                        constrainBlock = RightTextConstraints(
                            configuration,
                            subtitleButton,
                            progressBar
                        )
                    ),
                text = rightText,
                fontSize = 15.sp,
                color = Color.White,
                textAlign = TextAlign.Center
            )

            // No membership check, so the subtitle button appears whatever the buttons list
            // contains.
            Box(modifier = Modifier.constrainAs(
                ref = subtitleButton,
                constrainBlock = SubtitleConstraints(
                    configuration,
                    rightTextView
                )
            ))
            {
                Buttons(
                    icon = R.drawable.ic_subtitle_white,
                    size = buttonSize,
                    onClick = SubtitleClick(view)
                )
            }
        }
    }
}
