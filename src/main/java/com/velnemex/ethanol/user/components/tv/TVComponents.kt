/*
 * Defines the TV login buttons and two row contents for buttons. Each of the three interactive
 * composables keeps its focus state in a local `haveFocus` flag, which is updated from
 * `onFocusEvent` and drives a border colour or an icon swap. Each one also reads raw key events
 * itself. Enter or D-pad centre on key-up calls `onClick`, and the first Back key-down calls
 * `onBack`. `TogglePassword` consumes the keys it handles, while both buttons return false and let
 * every key event go on. `AuvioLoginTVButton` takes focus as soon as it enters composition, and
 * `TogglePassword` takes it only when told to through `focused`.
 */
package com.velnemex.ethanol.user.components.tv

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.theme.grey300
import com.velnemex.ethanol.user.R
import android.util.Log
import android.view.KeyEvent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.input.key.onKeyEvent

/**
 * Content for a `Row`-scoped slot such as a `Button` body: a 40dp coloured icon, a 16dp gap, then
 * the label in `grey300`.
 */
val googleButtonContent: @Composable RowScope.() -> Unit = {
    Image(
        painter = painterResource(id = R.drawable.ic_google_color),
        contentDescription = "Google connect",
        modifier = Modifier.size(40.dp)
    )
    Spacer(modifier = Modifier.size(16.dp))
    Text(
        text = stringResource(R.string.login_google_choose_button),
        color = grey300,
        fontSize = 13.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = montserratFonts,
        textAlign = TextAlign.Center,
    )
}

/**
 * Text-only variant of the slot above, with a white label and no icon.
 */
val mailButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.login_mail_choose_button),
        color = Color.White,
        fontSize = 13.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = montserratFonts,
        textAlign = TextAlign.Center,
    )
}


/**
 * Fixed 230x90dp white button showing a single image. Focus is shown only through a 3dp border,
 * which is primary-coloured when focused and transparent otherwise.
 */
@Composable
fun GoogleAccountLoginButton(onBack: () -> Unit = {}, onClick: () -> Unit) {
    // Starts false, so no border is drawn until the first focus event reports this button as
    // focused.
    var haveFocus by remember {
        mutableStateOf(false)
    }

    Button(
        onClick = onClick,
        modifier = Modifier
            .width(230.dp)
            .height(90.dp)
            .onFocusEvent {
                // Logs every focus change at error level, including the `hasFocus` and
                // `isCaptured` flags that are not otherwise used.
                Log.e(
                    "GoogleButton",
                    "FOcus changed: ${it.isFocused}, ${it.hasFocus}, ${it.isCaptured}"
                )
                // Uses `isFocused` rather than `hasFocus`, so the border tracks focus on this
                // target itself and not on any child.
                haveFocus = it.isFocused
            }
            .focusTarget()
            .onKeyEvent {nativeKeyEvent ->

                val event = nativeKeyEvent.nativeKeyEvent

                // Activation fires on key-up, while Back fires on key-down, so a single Back press
                // never reaches both branches.
                when (event.action) {
                    KeyEvent.ACTION_UP -> {
                        when (event.keyCode) {
                            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                                onClick()
                            }
                        }
                    }
                    KeyEvent.ACTION_DOWN -> {
                        when (event.keyCode) {
                            KeyEvent.KEYCODE_BACK -> {
                                // `repeatCount` is 0 only on the first down event, so holding Back
                                // calls `onBack` once and ignores the auto-repeats.
                                if (event.repeatCount == 0) onBack()
                            }
                        }
                    }

                }

                // The event is never reported as consumed, so handlers further up and the button's
                // own key handling still receive it after `onClick` or `onBack` has run.
                false
            },
        border = BorderStroke(
            3.dp,
            if (haveFocus) MaterialTheme.colors.primary else Color.Transparent
        ),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.White,
            contentColor = Color.Black
        ),
        contentPadding = PaddingValues(16.dp)
    )  {
        // A null `contentDescription` marks the logo as decorative for accessibility services.
        Image(painter = painterResource(id = R.drawable.ic_google_login), contentDescription = null)
    }
}

/**
 * Image-based toggle that fills the caller's `modifier` box and swaps between the on and off icons
 * as focus changes. The caller moves focus here either with its own `requester` or by passing
 * `focused` = true.
 */
@Composable
fun TogglePassword(modifier: Modifier, requester: FocusRequester = FocusRequester(), focused: Boolean = false, onBack: () -> Unit = {}, onClick: () -> Unit = {}) {
    var haveFocus by remember {
        mutableStateOf(false)
    }

    // Keyed on `focused`, so the block reruns only when the value changes. A change from false to
    // true requests focus, and a change from true to false does nothing, because focus is never
    // released here.
    LaunchedEffect(key1 = focused) {
        if(focused) requester.requestFocus()
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxSize()
                .clickable(onClick = onClick)
                .focusRequester(requester)
                .onFocusEvent {
                    // This flag alone selects the painter below: `ic_password_icon_on` while
                    // focused, `ic_password_icon_off` otherwise.
                    haveFocus = it.isFocused
                }
                .onKeyEvent { nativeKeyEvent ->
                    val event = nativeKeyEvent.nativeKeyEvent

                    // Same key mapping as the buttons, except that handled keys return true.
                    when (event.action) {
                        KeyEvent.ACTION_UP -> {
                            when (event.keyCode) {
                                KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                                    onClick()
                                    // Consuming the key-up stops parents from acting on the same
                                    // Enter or centre press.
                                    return@onKeyEvent true
                                }
                            }
                        }
                        KeyEvent.ACTION_DOWN -> {
                            when (event.keyCode) {
                                KeyEvent.KEYCODE_BACK -> {
                                    if (event.repeatCount == 0) {
                                        onBack()
                                        // Only the first Back down event is consumed. Repeats fall
                                        // through to false and travel on.
                                        return@onKeyEvent true
                                    }
                                }
                            }
                        }

                    }

                    // Unhandled keys, such as D-pad arrows, are left unconsumed, so focus
                    // navigation still receives them.
                    false
                }
                .focusable(),
            painter = painterResource(
                id = if (haveFocus) R.drawable.ic_password_icon_on else R.drawable.ic_password_icon_off
            ),
            contentDescription = null
        )
    }
}

/**
 * Same layout and key handling as `GoogleAccountLoginButton`, but with a dark background and a
 * logo, and it claims focus when it first appears.
 */
@Composable
fun AuvioLoginTVButton(onBack: () -> Unit = {}, onClick: () -> Unit) {

    // Remembered, so the same requester survives recompositions and the effect below targets the
    // node that is actually attached.
    val focusRequester = remember { FocusRequester() };

    // Starts true, so the border shows at once, matching the focus request made on entry, before
    // any focus event arrives.
    var haveFocus by remember {
        mutableStateOf(true)
    }

    // The constant key runs this effect once, when the button enters composition, and not again on
    // recomposition.
    LaunchedEffect(key1 = true) {
        focusRequester.requestFocus()
    }

    Button(
        onClick = onClick,
        modifier = Modifier
            .width(230.dp)
            .height(90.dp)
            .focusRequester(focusRequester)
            .onFocusEvent {
                // Logs each focus change under a different tag from the Google button.
                Log.e(
                    "ConnectionButton",
                    "FOcus changed: ${it.isFocused}, ${it.hasFocus}, ${it.isCaptured}"
                )
                haveFocus = it.isFocused
            }
            .focusTarget()
            .onKeyEvent { nativeKeyEvent ->

                val event = nativeKeyEvent.nativeKeyEvent

                when (event.action) {
                    KeyEvent.ACTION_UP -> {
                        when (event.keyCode) {
                            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                                onClick()
                            }
                        }
                    }
                    KeyEvent.ACTION_DOWN -> {
                        when (event.keyCode) {
                            KeyEvent.KEYCODE_BACK -> {
                                if (event.repeatCount == 0) onBack()
                            }
                        }
                    }

                }

                // As in the Google button, returning false leaves every key event unconsumed.
                false
            }
            .focusable(),
        border = BorderStroke(
            3.dp,
            if (haveFocus) MaterialTheme.colors.primary else Color.Transparent
        ),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color(0xFF2F2F2F),
            contentColor = Color.Black
        ),
        contentPadding = PaddingValues(16.dp)
    )  {
        // The logo is the only content, and `contentColor` has no visible effect on it.
        Image(painter = painterResource(id = R.drawable.ic_auvio_logo), contentDescription = null)
    }
}
