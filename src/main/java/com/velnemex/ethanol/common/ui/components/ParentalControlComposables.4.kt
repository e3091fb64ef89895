package com.velnemex.ethanol.common.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusOrder
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.PopupProperties
import androidx.compose.foundation.text.InlineTextContent
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.theme.yellow500
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel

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
                pinFocusEffect(code)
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
                enable = canValidatePinCode == true,
                focusProperties = {
                    it.left = button
                    it.right = button
                },
                containerColor = Color(0xFFCCCCCC),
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
                        onClick = { reinitPinCodeClick(parentalControlViewModel) }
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
            pinStateEffect(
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
                .pointerInput(Unit) { pinBackgroundPointerInput() }
                .fillMaxSize()
                .background(Color(0xa0000000))) {
                AuvioSpinner(modifier = Modifier.Companion.align(Alignment.Companion.Center))
            }
        }
    }
}
