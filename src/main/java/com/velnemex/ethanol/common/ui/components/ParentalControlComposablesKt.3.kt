package com.velnemex.ethanol.common.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.PopupProperties
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.theme.yellow500
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel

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
                enabled = canValidatePinCode!!,
                label = stringResource(id = R.string.parental_control_validate),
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
