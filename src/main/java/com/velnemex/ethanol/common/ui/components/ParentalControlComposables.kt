package com.velnemex.ethanol.common.ui.components

import android.view.KeyEvent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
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
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.PopupProperties
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.ui.theme.black_0
import com.velnemex.ethanol.common.ui.theme.grey400
import com.velnemex.ethanol.common.ui.theme.yellow500
import com.velnemex.ethanol.common.ui.theme.black
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// Small state accessors used by the PIN entry field: reading the entered text and
// reading and writing two boolean flags.

private fun basicPinTextFieldValue(state: MutableState<String>): String = state.value

private fun readFlagOne(state: MutableState<Boolean>): Boolean = state.value

/**
 * Assigning value makes Compose recompose every composable that read this flag.
 */
private fun writeFlagOne(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readFlagTwo(state: MutableState<Boolean>): Boolean = state.value

/**
 * Same recomposition effect as writeFlagOne, for the second flag.
 */
private fun writeFlagTwo(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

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

/**
 * TV popup that asks for the parental control PIN code, with a validate button
 * and a link to reinitialize the PIN code.
 */
@Composable
fun ParentalControlCheckPinCodeTvPopup(
    alignment: Alignment = Alignment.TopStart,
    offset: IntOffset = IntOffset(0, 0),
    onDismissRequest: () -> Unit,
    onReinitPinCode: () -> Unit,
    onValidate: () -> Unit,
    properties: PopupProperties = PopupProperties(),
    title: AnnotatedString,
    text: AnnotatedString,
    inlineContent: Map<String, InlineTextContent> = mapOf(),
    backgroundContent: @Composable () -> Unit,
) {
    val viewModelProvider =
        LocalViewModels.current

    // Throws if the provider holds no parental control view model, so this popup must only be
    // shown where one has been set.
    val parentalControlViewModel =
        viewModelProvider.parentalControlViewModel!!
    // observeAsState yields null until the LiveData emits, which is why every check below compares
    // with true so that null counts as not yet validatable.
    val canValidatePinCode by
        parentalControlViewModel.canValidatePinCode.observeAsState()
    val uiState by
        parentalControlViewModel.state.observeAsState()

    val scaffoldState = rememberScaffoldState()
    val snackbarCoroutineScope = rememberCoroutineScope()
    return AuvioTvLeftPopup(
        onDismissRequest = onDismissRequest,
        properties = properties,
        backgroundContent = backgroundContent,
        scaffoldState = scaffoldState,
    ) {
        // One requester each for the PIN field, the validate button and the reinit link, so the
        // focus rules below can point at one another.
        val (code, button, reinit) = FocusRequester.createRefs()
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(47.dp))

            Text(
                title, modifier = Modifier
                    .padding(start = 45.dp, end = 45.dp)
                , color = yellow500, fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = montserratFonts,
                textAlign = TextAlign.Center)
            Spacer(Modifier.height(35.dp))

            Text(
                text, modifier = Modifier
                    .padding(start = 45.dp, end = 45.dp)
                , color = Color.White, fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = montserratFonts,
                textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, inlineContent = inlineContent)
            Spacer(Modifier.height(20.dp))

            ParentalControlTvPinTextField(
                PinTextFieldType.ModifyPinCurrent,
                code,
                {
                    // Moves down to the validate button only once the PIN can be validated
                    it.down = if (canValidatePinCode == true) button else reinit
                }
                )
            // Keyed on a constant, this runs once when the popup enters composition, not on every
            // recomposition, so focus goes to the PIN field only at opening.
            LaunchedEffect(true) {
                requestTextField1Focus(code)
            }
        }
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 25.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            AuvioTvButton(
                modifier = Modifier.size(180.dp, 47.dp),
                focusRequester = button,
                text = stringResource(R.string.parental_control_validate),
                enabled = canValidatePinCode == true,
                focusOrder = {
                    left = button
                    right = button
                },
                backgroundColor = Color(0xFFCCCCCC),
                onClick = remember(onValidate) { { onValidate() } }
            )
            Spacer(Modifier.height(20.dp))

            // Remembered so the focus state survives recomposition; it drives the yellow highlight
            // of the link.
            val reinitInteractionSource = remember { MutableInteractionSource() }
            val reinitIsFocused by reinitInteractionSource.collectIsFocusedAsState()
            Text(
                text = stringResource(R.string.parental_control_reinit_pin),
                modifier = Modifier
                    .focusOrder(reinit){
                        // Skips the validate button while it is disabled and jumps straight back
                        // to the PIN field.
                        up = if (canValidatePinCode == true) button else code
                        // Pointing down at itself keeps focus on the link instead of letting it
                        // leave the popup.
                        down = reinit
                    }
                    .clickableWithTVSupport(
                        onClick = InitializePinCodeAction(parentalControlViewModel)
                    )
                    .focusable(interactionSource = reinitInteractionSource),
                color = if (reinitIsFocused) yellow500 else Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = montserratFonts,
                textDecoration = TextDecoration.Underline,
            )
        }

        // Read here because composition locals cannot be read inside the effect's coroutine.
        val context = LocalContext.current
        // Restarts on every state change and cancels the run for the previous state, so each state
        // is handled by at most one live effect.
        LaunchedEffect(uiState) {
            showPinCodeSnackbar(
                context,
                uiState,
                snackbarCoroutineScope,
                scaffoldState,
                parentalControlViewModel,
            )
        }

        // Blocks input and shows a spinner while the PIN code is being checked or initialized
        if (uiState is ParentalControlViewModel.State.ParentalControlCheckingPinCode
            || uiState is ParentalControlViewModel.State.InitializingPinCode) {
            // The full-size box is drawn above the content with a black overlay at alpha 0xa0,
            // about 63% opacity, and the spinner is centred on it.
            Box(modifier = Modifier
                .pointerInput(Unit) { detectTapGestures { } }
                .fillMaxSize()
                .background(Color(0xa0000000))) {
                AuvioSpinner(modifier = Modifier.Companion.align(Alignment.Companion.Center))
            }
        }
    }
}

// Popup with a title, a text and a button that leads to the PIN code configuration.
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ParentalControlCreatePinCodePopup(
    alignment: Alignment = Alignment.TopStart,
    offset: IntOffset = IntOffset.Zero,
    onDismissRequest: () -> Unit,
    onValidate: () -> Unit,
    properties: PopupProperties = PopupProperties(),
    title: AnnotatedString,
    text: AnnotatedString,
    inlineContent: Map<String, InlineTextContent> = mapOf(),
    backgroundContent: (@Composable () -> Unit),
) = AuvioPopup(
    alignment = alignment,
    offset = offset,
    onDismissRequest = onDismissRequest,
    properties = properties,
    backgroundContent = backgroundContent,
) {
    // Padding is applied before fillMaxWidth, so the content spans the popup width minus 40dp
    // (20dp per side).
    Column(
        modifier = Modifier
            .padding(20.dp, top = 26.dp, end = 20.dp, bottom = 21.dp)
            .fillMaxWidth()
            .align(Alignment.Center),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val keyboardController = LocalSoftwareKeyboardController.current

        // The extra 25dp horizontal padding makes the title wrap narrower than the body text: 45dp
        // per side versus 20dp.
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 25.dp),
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            fontFamily = montserratFonts,
            fontSize = 20.sp,
            textAlign = TextAlign.Center,
            inlineContent = inlineContent
        )

        Spacer(modifier = Modifier.height(23.dp))

        Text(
            text = text,
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            fontFamily = montserratFonts,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            inlineContent = inlineContent
        )

        Spacer(modifier = Modifier.height(23.dp))

        // The button is always enabled and only calls onValidate. It never calls onDismissRequest,
        // so closing the popup after validation is left to the caller.
        ParentalControlPinButton(
            modifier = Modifier.width(200.dp),
            text = stringResource(R.string.parental_control_player_popup_configure_button),
            isActive = true,
            onClick = { onValidate() }
        )
    }
}

// Small helpers that write and read PIN text and popup state for the parental control composables.
private fun updateBasicPinText(pinTextState: MutableState<String>, next: String) { pinTextState.value = next }

/**
 * Writing the value invalidates every composable that read this state, so the PIN field redraws
 * with the new text.
 */
private fun updateBasicTvPinText(pinTextState: MutableState<String>, next: String) { pinTextState.value = next }

/**
 * The read is recorded in the calling composable's scope, so that caller recomposes whenever the
 * PIN text changes.
 */
private fun readParentalControlPinValue(pinTextState: State<String>) = pinTextState.value

private fun readParentalControlPinValueSecond(pinTextState: State<String>) = pinTextState.value

private fun readParentalControlPinValueThird(pinTextState: State<String>) = pinTextState.value

private fun readParentalControlTvPinValue(pinTextState: State<String>) = pinTextState.value

private fun readParentalControlTvPinValueSecond(pinTextState: State<String>) = pinTextState.value

private fun readParentalControlTvPinValueThird(pinTextState: State<String>) = pinTextState.value

private fun readParentalControlCheckPinCodeVisible(showAlertState: State<Boolean>) = showAlertState.value

/**
 * Returns only the current value; callers must read again after recomposition to see later states.
 */
private fun readParentalControlCheckPinCodeState(state: State<ParentalControlViewModel.State>) = state.value

private fun readParentalControlCheckPinCodeTvVisible(showAlertState: State<Boolean>) = showAlertState.value

private fun readParentalControlCheckPinCodeTvState(state: State<ParentalControlViewModel.State>) = state.value

/**
 * PIN entry field: a frame showing how many digits were typed, a text field
 * limited to four digits and an eye icon toggling the PIN visibility.
 */
@Composable
fun BasicPinTextField(initPin: String, onValueChange: (String) -> Unit) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // Remembered without a key, so a later change to initPin is ignored; this state keeps its own
    // copy once it has been created.
    var pin by remember { mutableStateOf(initPin) }
    Box(
        modifier = Modifier
            .height(40.dp)
            .width(173.dp),
        contentAlignment = Alignment.TopStart
    ) {
        val initialPinVisibility = false
        // Visibility is saved across recreation, but the PIN above uses plain remember and goes
        // back to initPin.
        var isPinVisible by rememberSaveable { mutableStateOf(initialPinVisibility) }

        // the frame only shows the typed-digit count while the PIN is hidden
        val icon = if (!isPinVisible) {
            // Typed input stops at four characters, but initPin is not limited, so anything longer
            // falls back to the empty frame.
            when (pin.length) {
                0 -> painterResource(id = R.drawable.ic_cadre_code_pin)
                1 -> painterResource(id = R.drawable.ic_cadre_code_pin_1)
                2 -> painterResource(id = R.drawable.ic_cadre_code_pin_2)
                3 -> painterResource(id = R.drawable.ic_cadre_code_pin_3)
                4 -> painterResource(id = R.drawable.ic_cadre_code_pin_4)
                else -> painterResource(id = R.drawable.ic_cadre_code_pin)
            }
        } else {
            // While the digits themselves are shown, the count frame is not needed, so the empty
            // frame is used.
            painterResource(id = R.drawable.ic_cadre_code_pin)
        }

        var isFocused by remember {
            mutableStateOf(false)
        }

        // field frame
        Image(painter = icon,
            contentDescription = "background",
            modifier = Modifier.fillMaxSize(),
            colorFilter = if (isFocused) ColorFilter.tint(yellow500) else null)

        // field
        val density = LocalDensity.current
        val textStyle = TextStyle(
            color = if (isPinVisible) {
                yellow500
            } else {
                black_0
            },
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = montserratFonts,
            fontFeatureSettings = "tnum",
            letterSpacing = if (density.fontScale == 1.0f) {
                // Any font scale other than exactly 1.0 gets the tighter spacing, for example 1.15
                // gives 13sp.
                15.sp
            } else {
                13.sp
            }
        )

        // The field shows only the digits, while pin and its length keep every character that was
        // accepted.
        val formattedPin = pin.filter { it.isDigit() }
        val displayPin = formattedPin.map { it }.joinToString(separator = "")

        BasicTextField(
            value = displayPin,
            onValueChange = {
                if (it.length < 5) {
                    // An edit of five or more characters is dropped whole rather than cut down, so
                    // a long paste leaves the previous PIN in place.
                    pin = it
                    // The caller is told only about accepted edits, and gets the raw text rather
                    // than the digit-only view.
                    onValueChange(pin)
                }
            },
            modifier = Modifier
                .absolutePadding(left = 10.dp, top = 5.dp)
                .height(40.dp)
                .width(130.dp)
                .onFocusChanged { focusState ->
                    isFocused = focusState.isFocused
                },
            textStyle = textStyle,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.NumberPassword,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    keyboardController?.hide()
                }
            ),
            visualTransformation = if (isPinVisible) {
                VisualTransformation.None
            } else {
                PasswordVisualTransformation()
            },
            cursorBrush = SolidColor(black_0)
        )

        // toggle visibility
        Image(
            painterResource(R.drawable.ic_eye_pin_code),
            contentDescription = "background",
            modifier = Modifier
                .padding(
                    start = 141.dp,
                    top = 8.dp
                )
                .size(24.dp)
                .clickable {
                    // Showing the PIN also switches the frame to the empty one and the text colour
                    // to yellow500.
                    isPinVisible = !isPinVisible
                },
            colorFilter = ColorFilter.tint(
                if (isPinVisible) Color.White else grey400
            ),
        )
    }
}

// State accessors for the text, focus flag and size held by BasicTvPinTextField.
private fun readPinText(state: MutableState<String>): String = state.value

@JvmSynthetic
private fun readFlag(state: MutableState<Boolean>): Boolean = state.value

@JvmSynthetic
private fun writeFlag(
  state: MutableState<Boolean>,
  value: Boolean,
) {
  state.value = value
}

@JvmSynthetic
private fun readSize(state: MutableState<IntSize>): IntSize = state.value

@JvmSynthetic
private fun writeSize(
  state: MutableState<IntSize>,
  value: IntSize,
) {
  state.value = value
}

@Composable
fun ParentalControlPinTextField(pinType: PinTextFieldType) {
  // Throws if no parentalControlViewModel is provided through localViewModels, so this field is
  // only usable under a provider that sets one.
  val viewModel = LocalViewModels.current.parentalControlViewModel!!
  val oldPin by viewModel.oldPinCode.observeAsState()
  val newPin by viewModel.newPinCode.observeAsState()
  val confirmPin by viewModel.confirmPinCode.observeAsState()

  // Create and modify flows share LiveData: both "new" types use newPinCode and both confirmation
  // types use confirmPinCode. The read mapping here must match the write mapping below.
  BasicPinTextField(
    when (pinType) {
      // observeAsState starts from the LiveData's current value, so each pin LiveData must already
      // hold a string before first composition or this `!!` throws.
      PinTextFieldType.CreatePin -> newPin!!
      PinTextFieldType.CreatePinConfirmation -> confirmPin!!
      PinTextFieldType.ModifyPinCurrent -> oldPin!!
      PinTextFieldType.ModifyPinNew -> newPin!!
      PinTextFieldType.ModifyPinNewConfirmation -> confirmPin!!
    },
  ) {
    when (pinType) {
      // postValue is delivered later on the main thread, so the field shows the new text only on a
      // later recomposition; several posts before delivery keep only the last.
      PinTextFieldType.CreatePin -> viewModel.newPinCode.postValue(it)
      PinTextFieldType.CreatePinConfirmation -> viewModel.confirmPinCode.postValue(it)
      PinTextFieldType.ModifyPinCurrent -> viewModel.oldPinCode.postValue(it)
      PinTextFieldType.ModifyPinNew -> viewModel.newPinCode.postValue(it)
      PinTextFieldType.ModifyPinNewConfirmation -> viewModel.confirmPinCode.postValue(it)
    }
  }
}

@Composable
fun ParentalControlTvPinTextField(
  pinType: PinTextFieldType,
  focusRequester: FocusRequester = FocusRequester(),
  focusOrderReceiver: (FocusOrder) -> Unit = { },
) {
  val viewModel = LocalViewModels.current.parentalControlViewModel!!
  val oldPin by viewModel.oldPinCode.observeAsState()
  val newPin by viewModel.newPinCode.observeAsState()
  val confirmPin by viewModel.confirmPinCode.observeAsState()

  // Same mapping as ParentalControlPinTextField, plus focus wiring passed through to
  // BasicTvPinTextField.
  BasicTvPinTextField(
    when (pinType) {
      PinTextFieldType.CreatePin -> newPin!!
      PinTextFieldType.CreatePinConfirmation -> confirmPin!!
      PinTextFieldType.ModifyPinCurrent -> oldPin!!
      PinTextFieldType.ModifyPinNew -> newPin!!
      PinTextFieldType.ModifyPinNewConfirmation -> confirmPin!!
    },
    focusRequester,
    focusOrderReceiver,
  ) {
    when (pinType) {
      PinTextFieldType.CreatePin -> viewModel.newPinCode.postValue(it)
      PinTextFieldType.CreatePinConfirmation -> viewModel.confirmPinCode.postValue(it)
      PinTextFieldType.ModifyPinCurrent -> viewModel.oldPinCode.postValue(it)
      PinTextFieldType.ModifyPinNew -> viewModel.newPinCode.postValue(it)
      PinTextFieldType.ModifyPinNewConfirmation -> viewModel.confirmPinCode.postValue(it)
    }
  }
}

@Composable
fun ParentalControlPinButton(
  modifier: Modifier = Modifier,
  text: String,
  isActive: Boolean = false,
  shape: CornerBasedShape = AuvioTheme.shape.fullWidthButton,
  onClick: () -> Unit,
) {
  AuvioTheme(true) {
    val colors =
      ButtonDefaults.buttonColors(
        backgroundColor = yellow500,
        contentColor = black,
        disabledBackgroundColor = Color(0xFF8B8B8B),
        disabledContentColor = black,
      )

    // isActive defaults to false, so the button stays disabled, with the grey background, unless
    // the caller enables it.
    Button(
      onClick = onClick,
      modifier = modifier,
      enabled = isActive,
      shape = shape,
      colors = colors,
    ) {
      Text(text = text)
    }
  }
}

/**
 * Popup that asks for the current PIN. What it shows follows the parental control view model
 * state: an error or success line below the button, and a blocking overlay while a check or reset
 * request runs.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ParentalControlCheckPinCodePopup(
    alignment: Alignment = Alignment.TopStart,
    offset: IntOffset = IntOffset(0, 0),
    onDismissRequest: () -> Unit,
    onReinitPinCode: () -> Unit,
    onValidate: () -> Unit,
    properties: PopupProperties = PopupProperties(),
    title: AnnotatedString,
    text: AnnotatedString,
    inlineContent: Map<String, InlineTextContent> = emptyMap(),
    backgroundContent: @Composable () -> Unit,
) {
    val viewModelsContainer = LocalViewModels.current
    val parentalControlViewModel = viewModelsContainer.parentalControlViewModel!!

    val canValidatePinCode by parentalControlViewModel.canValidatePinCode.observeAsState()
    val uiState by parentalControlViewModel.state.observeAsState()

    AuvioPopup(
        alignment,
        offset,
        onDismissRequest,
        properties,
        backgroundContent,
    ) {
        // Starts at zero, so the overlay has no height until the column has been laid out once.
        val containerSize: MutableState<IntSize> = remember { mutableStateOf(IntSize.Zero) }
        // Keeps track of the popup content size so the loading overlay can cover it
        val sizesListener = remember(containerSize) {
            { coordinates: LayoutCoordinates -> containerSize.value = coordinates.size }
        }

        // onGloballyPositioned comes before padding, so the recorded size includes the padding and
        // the overlay covers the whole padded column. Moving it after padding would leave the
        // margins uncovered.
        val localModifier = Modifier
            .onGloballyPositioned(sizesListener)
            .padding(
                start = 20.dp,
                top = 26.dp,
                end = 20.dp,
                bottom = 21.dp
            )
            .fillMaxWidth()
            .align(alignment = Alignment.Center)

        Column(
            modifier = localModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val softwareKeyboardController = LocalSoftwareKeyboardController.current

            Text(
                text = title,
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = montserratFonts,
                inlineContent = inlineContent,
            )

            Spacer(modifier = Modifier.height(23.dp))

            // Limits the body text to 260dp so long messages wrap instead of spreading across the
            // popup.
            Text(
                text = text,
                modifier = Modifier.widthIn(max = 260.dp),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = montserratFonts,
                textAlign = TextAlign.Center,
                inlineContent = inlineContent,
            )

            Spacer(modifier = Modifier.height(23.dp))

            Text(
                text = stringResource(id = R.string.parental_control_your_pincode),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = montserratFonts,
            )

            Spacer(modifier = Modifier.height(13.dp))

            ParentalControlPinTextField(
                pinType = PinTextFieldType.ModifyPinCurrent
            )

            Spacer(modifier = Modifier.height(29.dp))

            Text(
                text = stringResource(id = R.string.parental_control_forgot_pin),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = montserratFonts,
            )

            Spacer(modifier = Modifier.height(7.dp))

            val clickableModifier = Modifier.clickable(
                onClick = remember(softwareKeyboardController, onReinitPinCode) {
                    {
                        // The keyboard opened by the PIN field is closed before the reset flow
                        // starts, so it does not stay over the next screen.
                        softwareKeyboardController?.hide()
                        onReinitPinCode()
                    }
                }
            )

            Text(
                text = stringResource(id = R.string.parental_control_reinit_pin),
                modifier = clickableModifier,
                color = yellow500,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = montserratFonts,
                textDecoration = TextDecoration.Underline,
            )

            Spacer(modifier = Modifier.height(20.dp))

            ParentalControlPinButton(
                modifier = Modifier.width(200.dp),
                isActive = canValidatePinCode!!,
                text = stringResource(id = R.string.parental_control_validate),
                onClick = remember(softwareKeyboardController, onValidate) {
                    {
                        // Same as the reset link: hide the keyboard first, then hand off to the
                        // caller.
                        softwareKeyboardController?.hide()
                        onValidate()
                    }
                }
            )

            // uiState holds a single state, so this error line and the reset confirmation below
            // never show together.
            if(uiState is ParentalControlViewModel.State.ParentalControlCheckPinCodeError) {
                Spacer(modifier = Modifier.height(17.dp))

                Text(
                    text = stringResource(id = R.string.parental_control_pin_general_error),
                    color = Color(0xFFCF6679),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = montserratFonts,
                )
            }

            if(uiState is ParentalControlViewModel.State.InitializedPinCode) {
                Spacer(modifier = Modifier.height(17.dp))

                Text(
                    text = stringResource(id = R.string.reinitialisation_email_was_sended),
                    color = Color(0xFF008937),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = montserratFonts,
                )
            }
        }

        // Declared after the Column in the same content block, so it is drawn on top of it. Its
        // height comes from the last size recorded by the column.
        if(uiState == ParentalControlViewModel.State.ParentalControlCheckingPinCode || uiState == ParentalControlViewModel.State.InitializingPinCode) {
            // Loading overlay that swallows touches while the request is running
            val pointerModifier = Modifier
                .pointerInput(Unit) {
                    // The empty tap handler consumes taps, so the reset link and the validate
                    // button underneath cannot be pressed while the request is pending.
                    detectTapGestures { }
                }
                .fillMaxWidth()
            // The recorded size is in pixels, and the density scope is needed to turn it into dp
            // for the height modifier.
            with(LocalDensity.current) {
                Box(
                    modifier = pointerModifier
                        .height(height = containerSize.value.height.toDp())
                        .background(color = Color(0xA0000000)),
                    contentAlignment = Alignment.TopStart,
                ) {
                    AuvioSpinner(
                        modifier = Modifier.align(alignment = Alignment.Center),
                    )
                }
            }
        }
    }
}

// The composable that builds the TV popup for creating a parental PIN code:
// a title and text column, and a validate button, placed over a left popup.

@Composable
fun ParentalControlCreatePinCodeTvPopup(
    alignment: Alignment = Alignment.TopStart,
    offset: IntOffset = IntOffset(x = 0, y = 0),
    onDismissRequest: () -> Unit,
    onValidate: () -> Unit,
    properties: PopupProperties = PopupProperties(),
    title: AnnotatedString,
    text: AnnotatedString,
    inlineContent: Map<String, InlineTextContent> = mapOf(),
    backgroundContent: @Composable () -> Unit
) {
    // The title and text column is laid out from the top, while the button column is pinned to the
    // bottom center with 25dp padding, so long text does not push the button down.
    AuvioTvLeftPopup(
        onDismissRequest = onDismissRequest,
        properties = properties,
        backgroundContent = backgroundContent,
        content = {
            val (focusRequester) = FocusRequester.createRefs()
            Column(modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally) {
                Spacer(modifier = Modifier.height(47.dp))
                Text(text = title,
                    modifier = Modifier.padding(start = 45.dp, end = 45.dp),
                    color = yellow500,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = montserratFonts,
                    textAlign = TextAlign.Center)


                Spacer(modifier = Modifier.height(35.dp))
                // Inline content keys in the text must match the keys in inlineContent for those
                // placeholders to be drawn.
                Text(text = text,
                    modifier = Modifier.padding(start = 45.dp, end = 45.dp),
                    color = Color.White,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = montserratFonts,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Center,
                    inlineContent = inlineContent)
                // Focus the validate button once the popup is shown
                LaunchedEffect(key1 = true) {
                    // The constant key runs this effect only once while the popup stays in
                    // composition, so recompositions do not pull focus back. Effects run after
                    // composition is applied, so the requester is already attached to the button
                    // composed below.
                    focusRequester.requestFocus()
                }
            }
            Column(modifier = Modifier.align(alignment = Alignment.BottomCenter).padding(bottom = 25.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally) {
                // The button is the only focus target and enabled is fixed to true, so validating
                // is always offered. Its focus order sets the next focus target to its own requester,
                // so moving focus onward lands on the same button.
                AuvioTvButton(
                    modifier = Modifier.size(180.dp, 47.dp),
                    focusRequester = focusRequester,
                    text = stringResource(id = R.string.parental_control_validate),
                    enabled = true,
                    focusOrder = { next = focusRequester },
                    backgroundColor = Color(0xFFCCCCCC),
                    onClick = { onValidate() })
            }
        })
}
