/*
 * Builds the TV popup body for creating a parental-control PIN: a new-PIN field, a confirmation
 * field, a checkbox for securing the kids space and a validate button. Pressing the button calls
 * the view model's createPinCode with pinNew and the checkbox value. The caller owns the shared
 * states. canValidatePinCode enables the button and decides where focus goes below the checkbox.
 * uiState shows a snackbar on a creation error and a blocking loader while creation runs. Focus
 * starts on the new-PIN field and moves through four FocusRequesters that are created together.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusOrder
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource

import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.components.AuvioTvButton
import com.velnemex.ethanol.common.ui.components.BlockingLoading
import com.velnemex.ethanol.common.ui.components.ParentalControlTvPinTextField
import com.velnemex.ethanol.common.ui.components.PinTextFieldType
import com.velnemex.ethanol.common.ui.theme.yellow500
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel
import com.velnemex.ethanol.user.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun BoxScope.CreatePinCodePopupContent(
    appContainer: CommonSharedAppContainer,
    canValidatePinCode: State<Boolean>,
    viewModel: ParentalControlViewModel,
    pinNew: State<String?>,
    uiState: State<ParentalControlViewModel.State?>,
    snackbarCoroutineScope: CoroutineScope,
    popupScaffoldState: ScaffoldState
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The four requesters come from a single createRefs call and are linked below through
        // focusOrder and requestFocus, so each one must stay attached to exactly one focusable
        // element.
        val (
            focusRequesterNewPinTextField,
            focusRequesterConfirmationPinTextField,
            focusRequesterCreateCheckbox,
            focusRequesterCreateButton
        ) = FocusRequester.createRefs()

        // Read from kidsModeHelper.isSecured only on first composition, with true when it is null;
        // remember without keys keeps the user's later toggles from being reset by recomposition.
        var kidsModeSecured = remember { mutableStateOf(appContainer.kidsModeHelper.isSecured.value ?: true) }

        Spacer(modifier = Modifier.height(47.dp))
        Text(
            text = stringResource(id = R.string.parental_control_create_pin_title),
            fontSize = 20.sp,
            fontFamily = montserratFonts,
            fontWeight = FontWeight.SemiBold,
            color = yellow500,
        )
        Spacer(modifier = Modifier.height(20.dp))
        Text(
            text = stringResource(id = R.string.parental_control_enter_create_new_pin),
            fontSize = 16.sp,
            fontFamily = montserratFonts,
            fontWeight = FontWeight.SemiBold,
            color = Color.White,
        )
        Spacer(modifier = Modifier.height(4.dp))
        // The field is picked out only by its PinTextFieldType; the value sent on validation comes
        // from pinNew, not from anything read here.
        ParentalControlTvPinTextField(
            PinTextFieldType.CreatePin,
            focusRequesterNewPinTextField
        )
        Spacer(modifier = Modifier.height(20.dp))
        Text(
            text = stringResource(id = R.string.parental_control_confirm_create_new_pin),
            fontSize = 16.sp,
            fontFamily = montserratFonts,
            fontWeight = FontWeight.SemiBold,
            color = Color.White,
        )
        Spacer(modifier = Modifier.height(4.dp))
        ParentalControlTvPinTextField(
            PinTextFieldType.CreatePinConfirmation,
            focusRequesterConfirmationPinTextField
        )
        Spacer(modifier = Modifier.height(32.dp))
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val checkboxModifier = Modifier
                .size(24.dp)
                .focusOrder(focusRequesterCreateCheckbox) {
                    // Moving up from the checkbox always returns to the confirmation field.
                    up = focusRequesterConfirmationPinTextField
                    // Stay on the checkbox while the validate button is disabled
                    down = if (canValidatePinCode.value == true) {
                        focusRequesterCreateButton
                    } else {
                        focusRequesterCreateCheckbox
                    }
                }
                .onKeyEvent(remember(kidsModeSecured) {
                    { event: KeyEvent ->
                        if (event.key == Key.DirectionCenter && event.type == KeyEventType.KeyUp) {
                            // Toggles on key-up of the D-pad centre key, so a press-and-release
                            // flips the value only once, e.g. true becomes false. Returning true
                            // consumes the event so it isn't handled a second time.
                            kidsModeSecured.value = !(kidsModeSecured.value ?: true)
                            true
                        } else {
                            false
                        }
                    }
                })

            // Handles non-key changes of the checkbox by writing the new value straight into the
            // same state the key handler flips.
            val onConfirmCheckboxChanged: (Boolean) -> Unit = remember(kidsModeSecured) {
                { checked -> kidsModeSecured.value = checked }
            }
            // The checkbox shows kidsModeSecured, so both the key handler and onCheckedChange
            // update it through one state.
            Checkbox(
                checked = kidsModeSecured.value ?: true,
                onCheckedChange = onConfirmCheckboxChanged,
                modifier = checkboxModifier,
                colors = CheckboxDefaults.colors(
                    checkedColor = yellow500,
                    uncheckedColor = Color(0xFF777777),
                    checkmarkColor = Color.Black
                )
            )

            Spacer(modifier = Modifier.width(8.dp))

            Text(
                text = stringResource(id = R.string.parental_control_secure_kids_space),
                fontSize = 13.sp,
                fontFamily = montserratFonts,
                fontWeight = FontWeight.Medium,
                color = Color.White,
                modifier = Modifier
            )
        }
        Spacer(modifier = Modifier.height(27.dp))
        // The button is enabled only while canValidatePinCode is true, matching the focusOrder
        // rule that blocks moving down to it otherwise.
        AuvioTvButton(
            text = stringResource(id = R.string.parental_control_validate),
            modifier = Modifier.size(180.dp, 47.dp),
            focusRequester = focusRequesterCreateButton,
            enabled = canValidatePinCode.value == true,
            onFocusChanged = { hasFocus ->
                // A disabled button hands the focus back to the checkbox.
                if (hasFocus && canValidatePinCode.value != true) {
                    focusRequesterCreateCheckbox.requestFocus()
                }
            },
            backgroundColor = Color(0xFFCCCCCC)
        ) {
            // If pinNew is null an empty string is sent, and the secured flag is the checkbox's
            // current value.
            viewModel.createPinCode(pinNew.value ?: "", kidsModeSecured.value ?: true)
        }

        // The constant key runs this once when the Column enters composition, putting initial
        // focus on the new-PIN field.
        LaunchedEffect(true) {
            focusRequesterNewPinTextField.requestFocus()
        }
    }

    (uiState.value as? ParentalControlViewModel.State.PinCodeCreationError)?.let {
        // Resolved here because stringResource is composable and can't be called inside the
        // coroutine below.
        val generalError = stringResource(id = R.string.parental_control_pin_general_error)
        // The constant key shows the snackbar once while the error state stays in composition. If
        // uiState leaves PinCodeCreationError and returns, the effect starts again and shows it
        // again. The snackbar is launched in the caller's scope rather than the effect's own.
        LaunchedEffect(true) {
            snackbarCoroutineScope.launch {
                popupScaffoldState.snackbarHostState.showSnackbar(generalError)
            }
        }
    }

    (uiState.value as? ParentalControlViewModel.State.CreatingPinCode)?.let {
        // Placed after the Column inside the BoxScope, so the loader is drawn on top of the form
        // while creation is in progress.
        BlockingLoading()
    }
}
