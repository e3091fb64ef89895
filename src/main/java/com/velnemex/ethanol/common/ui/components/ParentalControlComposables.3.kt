package com.velnemex.ethanol.common.ui.components

import android.view.KeyEvent
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusOrder
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusOrder
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.nativeKeyEvent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.theme.black_0
import com.velnemex.ethanol.common.ui.theme.yellow500

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/*
 * PIN entry field for TV: draws one underscore per digit, moves focus with the up and down keys,
 * and hides the keyboard when the IME "done" action is triggered.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun BasicTvPinTextField(
    initPin: String,
    focusRequester: FocusRequester = FocusRequester(),
    focusOrderReceiver: (FocusOrder) -> Unit = {},
    onValueChange: (String) -> Unit
) {
    // initPin is read only on first composition, so later changes to it do not reset the field.
    var pinValue by remember { mutableStateOf(initPin) }
    var isPinFocused by remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current
    val viewModels = LocalViewModels.current
    // parentalControlViewModel must be set, or this throws.
    val viewModel = viewModels.parentalControlViewModel!!
    val keyboardController = LocalSoftwareKeyboardController.current
    var fieldSize by remember { mutableStateOf(IntSize.Zero) }

    Box(
        modifier = Modifier
            .height(46.dp)
            .width(150.dp)
            .border(
                BorderStroke(
                    width = 1.dp,
                    color = if (isPinFocused) yellow500 else Color(0xFFCCCCCC),
                ),
                shape = RoundedCornerShape(5.dp),
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        val fontWeight = FontWeight.SemiBold
        Text(
            text = buildAnnotatedString {
                // The underscore whose index equals the current PIN length is highlighted to mark
                // the next digit slot. With two digits entered, the third one is yellow.
                withStyle(
                    SpanStyle(
                        color = if (pinValue.length == 0 && isPinFocused) yellow500
                        else Color.White
                    )
                ) {
                    append("_")
                }
                withStyle(
                    SpanStyle(
                        color = if (pinValue.length == 1 && isPinFocused) yellow500
                        else Color.White
                    )
                ) {
                    append("_")
                }
                withStyle(
                    SpanStyle(
                        color = if (pinValue.length == 2 && isPinFocused) yellow500
                        else Color.White
                    )
                ) {
                    append("_")
                }
                // The check uses ">= 3", so a full four-digit PIN keeps the last slot highlighted.
                withStyle(
                    SpanStyle(
                        color = if (pinValue.length >= 3 && isPinFocused) yellow500
                        else Color.White
                    )
                ) {
                    append("_")
                }
            },
            modifier = Modifier
                .onGloballyPositioned {
                    fieldSize = it.size
                }
                .align(Alignment.Center)
                .padding(top = 1.dp),
            color = Color.White,
            fontSize = 32.sp,
            fontWeight = fontWeight,
            fontFamily = montserratFonts,
            letterSpacing = 12.sp,
        )
        // The text field is laid over the underscores and sized to match them, so the masked
        // digits appear on top of the slots. Until the first layout pass, fieldSize is zero and so
        // is the field.
        BasicTextField(
            value = pinValue,
            onValueChange = {
                // Accept only digits, at most four of them
                if (it.isEmpty() || (it.last().isDigit() && it.length < 5)) {
                    // Only the last character is checked, and the length must stay under five. For
                    // example, "123" to "1234" is accepted, while "1234" to "12345" or "12" to
                    // "12a" is rejected. An empty value is always accepted, so clearing works.
                    pinValue = it
                    // The caller is notified only for accepted values, so it sees the same PIN
                    // this field holds.
                    onValueChange(it)
                }
            },
            modifier = Modifier
                .size(
                    width = with(LocalDensity.current) { fieldSize.width.toDp() },
                    height = with(LocalDensity.current) { fieldSize.height.toDp() }
                )
                .align(Alignment.Center)
                .onFocusChanged {
                    // hasFocus also covers focus held by a child of this node.
                    isPinFocused = it.isFocused || it.hasFocus
                }
                .focusOrder(focusRequester, focusOrderReceiver)
                .onPreviewKeyEvent {
                    // Only key-down events are handled. For up and down, the moveFocus result is
                    // returned, so the event is not consumed when there is nothing to move to. All
                    // other keys reach the field for digit entry.
                    when {
                        it.type == KeyEventType.KeyDown -> {
                            when (it.nativeKeyEvent.keyCode) {
                                KeyEvent.KEYCODE_DPAD_UP -> focusManager.moveFocus(FocusDirection.Up)
                                KeyEvent.KEYCODE_DPAD_DOWN -> focusManager.moveFocus(FocusDirection.Down)
                                else -> false
                            }
                        }

                        else -> false
                    }
                }
                .focusable(),
            textStyle = TextStyle(
                color = if (isPinFocused) yellow500 else Color.White,
                fontSize = 32.sp,
                fontWeight = fontWeight,
                fontFamily = montserratFonts,
                letterSpacing = 17.sp,
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.NumberPassword,
                imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions(onDone = {
                keyboardController?.hide()
                GlobalScope.launch(Dispatchers.Main) {
                    // Focus is cleared and then requested again after hiding the keyboard, so the
                    // field ends up focused again for D-pad navigation.
                    focusManager.clearFocus()
                    focusRequester.requestFocus()
                }
            }),
            singleLine = true,
            maxLines = 1,
            visualTransformation = PasswordVisualTransformation(),
            cursorBrush = SolidColor(black_0),
        )
    }
}
