/*
 * Draws a 60 dp wide TV tool button: a tinted background shape with an icon on top, and a small
 * caption below. The button takes focus once, on first composition, when startFocus is set. Focus
 * changes recolour the background, icon and caption with animated transitions. Enter and D-pad
 * centre are handled directly as key events, so the callbacks also fire from a remote.
 */
package com.velnemex.auvio.player.ui.tv

import android.view.KeyEvent
import androidx.annotation.DrawableRes
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velnemex.auvio.player.R
import com.velnemex.ethanol.common.ui.components.clickableWithTVSupport

@Composable
fun Buttons(
    @DrawableRes imageId: Int,
    text: String,
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = {},
    startFocus: Boolean = false,
    requester: FocusRequester = FocusRequester(),
    modifier: Modifier = Modifier,
) {
    // Because of remember, startFocus is read only on first composition. The flag is cleared after
    // the request, so focus is requested at most once.
    val requestFocus = remember { mutableStateOf(startFocus) }
    // The Unit key makes this effect run once, after the first composition. By then the
    // focusRequester modifier below has attached the requester, so requestFocus has a target.
    LaunchedEffect(Unit) {
        if (requestFocus.value) {
            requester.requestFocus()
            requestFocus.value = false
        }
    }
    val interactionSource = remember { MutableInteractionSource() }
    // The same interactionSource is passed to focusable below, so this state follows the Column's
    // own focus.
    val focused by interactionSource.collectIsFocusedAsState()
    // Each colour animates between two theme colours. For example, gaining focus moves the
    // background from primaryVariant to primary.
    val background: Color by animateColorAsState(if (focused) MaterialTheme.colors.primary else MaterialTheme.colors.primaryVariant)
    val icon: Color by animateColorAsState(if (focused) MaterialTheme.colors.secondaryVariant else MaterialTheme.colors.secondary)
    val textColor: Color by animateColorAsState(if (focused) MaterialTheme.colors.surface else MaterialTheme.colors.primaryVariant)

    // focusRequester is placed before focusable so that requester.requestFocus() targets this
    // focusable node.
    Column(
        modifier = modifier
            .padding(0.dp)
            .width(60.dp)
            .clickableWithTVSupport(onClick = onClick)
            .focusRequester(requester)
            .focusable(
                interactionSource = interactionSource
            )
            // Confirm keys: key up triggers onClick, key down triggers onLongClick
            .onKeyEvent { keyEvent ->
                if (keyEvent.nativeKeyEvent.action == KeyEvent.ACTION_UP) {
                    // Returning true consumes the event. Other keys return false, so D-pad arrows
                    // still reach focus navigation.
                    when (keyEvent.nativeKeyEvent.keyCode) {
                        KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                            onClick.invoke()
                            true
                        }
                        else -> { false }
                    }
                } else if (keyEvent.nativeKeyEvent.action == KeyEvent.ACTION_DOWN) {
                    // A single Enter press sends a down event and then an up event, so it calls
                    // onLongClick first and onClick second.
                    when (keyEvent.nativeKeyEvent.keyCode) {
                        KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                            onLongClick.invoke()
                            true
                        }
                        else -> { false }
                    }
                } else
                    false
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // This 40 dp square stacks two images, and the later one is drawn on top.
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .width(40.dp)
                .height(40.dp)
        ) {
            // The background shape takes the focus-dependent background tint.
            Image(
                painter = painterResource(R.drawable.ic_background),
                contentDescription = null,
                colorFilter = ColorFilter.tint(background)
            )
            // The caller's icon is tinted separately. Neither image has a content description, so
            // the caption text is the only label.
            Image(
                painter = painterResource(imageId),
                contentDescription = null,
                colorFilter = ColorFilter.tint(icon)
            )
        }
        // The caption has a fixed 22 dp height and a 9 sp font, centred under the icon.
        Text(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .height(22.dp),
            text = text,
            color = textColor,
            fontSize = 9.sp,
            textAlign = TextAlign.Center
        )
    }
}
