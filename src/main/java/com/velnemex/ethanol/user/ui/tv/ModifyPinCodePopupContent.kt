/*
 * Builds the TV "modify PIN" popup inside a Box: a top column with the title, three PIN fields and
 * the kids-space checkbox, and a bottom column aligned to the popup's bottom edge with the
 * validate button and the reset link. PIN values and validity come from State holders passed to
 * the constructor. Validating sends the old PIN, new PIN and checkbox value to
 * viewModel.setNewPinCode. A LaunchedEffect watches uiState: result states show a snackbar and are
 * reset to ModifyPinCode, and in-progress states add a blocking loader. D-pad focus moves through
 * five FocusRequesters wired with focusOrder.
 */
package com.velnemex.ethanol.user.ui.tv

import android.view.KeyEvent
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusOrder
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.components.AuvioTvButton
import com.velnemex.ethanol.common.ui.components.BlockingLoading
import com.velnemex.ethanol.common.ui.components.ParentalControlTvPinTextField
import com.velnemex.ethanol.common.ui.components.PinTextFieldType
import com.velnemex.ethanol.common.ui.components.clickableWithTVSupport
import com.velnemex.ethanol.common.ui.theme.yellow500
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel
import com.velnemex.ethanol.user.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Contenu popup "Modifier le code PIN" en 2 zones :
 *   - Zone top : titre, 3 sections PIN et case "sécuriser l'espace enfants", centrés horizontalement
 *   - Zone bottom : bouton "Valider" + lien "Réinitialiser le code PIN" accolés au bas du popup
 */
internal class ModifyPinCodePopupContent(
    private val appContainer: CommonSharedAppContainer,
    private val canValidatePinCode: State<Boolean?>,
    private val viewModel: ParentalControlViewModel,
    private val pinOld: State<String>,
    private val pinNew: State<String>,
    private val uiState: State<ParentalControlViewModel.State?>,
    private val snackbarCoroutineScope: CoroutineScope,
    private val popupScaffoldState: ScaffoldState,
) {
    /**
     * As a BoxScope extension operator, this can only run inside a Box content lambda, which
     * supplies the align(Alignment.BottomCenter) modifier used by the bottom column.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    operator fun BoxScope.invoke() {
        // These requesters serve as focusOrder targets and as the initial focus target. The
        // new-PIN field gets none, so no explicit up/down rule here points at it.
        val (
            currentPinFocusRequester,
            confirmPinFocusRequester,
            checkboxFocusRequester,
            validateFocusRequester,
            reinitFocusRequester,
        ) = FocusRequester.createRefs()
        // Holds the checkbox's checked value, which is sent as kidsSecured on validate. It is
        // seeded once from kidsModeHelper.isSecured, and a null there starts it checked. Because
        // of remember, later changes to isSecured do not reset a value the user has toggled.
        var isDisabled by remember {
            mutableStateOf<Boolean>(
                appContainer.kidsModeHelper.isSecured.value ?: true,
            )
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(47.dp))
            Text(
                text = stringResource(R.string.parental_control_modify_pin_title),
                color = yellow500,
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = montserratFonts,
            )
            Spacer(Modifier.height(20.dp))
            Text(
                text = stringResource(R.string.parental_control_enter_current_pin),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = montserratFonts,
            )
            Spacer(Modifier.height(4.dp))
            // Takes currentPinFocusRequester so the LaunchedEffect at the end of this column can
            // focus it when the popup opens.
            ParentalControlTvPinTextField(
                pinType = PinTextFieldType.ModifyPinCurrent,
                focusRequester = currentPinFocusRequester,
            )
            Spacer(Modifier.height(20.dp))
            Text(
                text = stringResource(R.string.parental_control_enter_new_pin),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = montserratFonts,
            )
            Spacer(Modifier.height(4.dp))
            // Without a requester, this field is reached only through default focus traversal, not
            // through any up/down rule declared here.
            ParentalControlTvPinTextField(pinType = PinTextFieldType.ModifyPinNew)
            Spacer(Modifier.height(20.dp))
            Text(
                text = stringResource(R.string.parental_control_confirm_new_pin),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = montserratFonts,
            )
            Spacer(Modifier.height(4.dp))
            // Its requester is the checkbox's "up" target, so pressing up from the checkbox lands
            // on the confirmation field.
            ParentalControlTvPinTextField(
                pinType = PinTextFieldType.ModifyPinNewConfirmation,
                focusRequester = confirmPinFocusRequester,
            )
            Spacer(Modifier.height(32.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Checkbox(
                    checked = isDisabled,
                    onCheckedChange = { isDisabled = it },
                    modifier = Modifier
                        .size(24.dp)
                        .focusOrder(checkboxFocusRequester) {
                            up = confirmPinFocusRequester
                            // Sans PIN valide, le bouton "Valider" est sauté
                            down = if (canValidatePinCode.value == true) {
                                validateFocusRequester
                            } else {
                                reinitFocusRequester
                            }
                            // Pointing left and right at itself keeps focus on the checkbox when
                            // those keys are pressed.
                            left = checkboxFocusRequester
                            right = checkboxFocusRequester
                        }
                        .onKeyEvent { reactToEventKey ->
                            when (reactToEventKey.nativeKeyEvent.keyCode) {
                                // DPAD_CENTER is handled by hand so the remote can toggle the box
                                // from here.
                                KeyEvent.KEYCODE_DPAD_CENTER -> {
                                    // The toggle happens only on ACTION_DOWN, so one
                                    // press-and-release flips the value once. Returning true for
                                    // both actions consumes the key.
                                    if (reactToEventKey.nativeKeyEvent.action == KeyEvent.ACTION_DOWN) {
                                        isDisabled = !isDisabled
                                    }
                                    true
                                }

                                else -> false
                            }
                        },
                    colors = CheckboxDefaults.colors(
                        checkedColor = yellow500,
                        // Couleur quand NON cochée (bordure grise visible)
                        uncheckedColor = Color(0xFF777777),
                        checkmarkColor = Color.Black,
                    ),
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    text = stringResource(R.string.parental_control_secure_kids_space),
                    color = Color.White,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = montserratFonts,
                )
            }
            // Initialisation du focus sur le code PIN actuel
            LaunchedEffect(true) {
                // The constant key makes this run on first composition only, not on every
                // recomposition.
                currentPinFocusRequester.requestFocus()
            }
        }
        // ZONE BOTTOM ABSOLUE : bouton Valider + lien Réinitialiser, accolés au bas du popup
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 25.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Enabled only when canValidatePinCode is exactly true, so null counts as disabled.
            // The check matches the focus rules on the checkbox and the link, which skip this
            // button in the same case.
            AuvioTvButton(
                modifier = Modifier.size(180.dp, 47.dp),
                focusRequester = validateFocusRequester,
                text = stringResource(R.string.parental_control_validate),
                enabled = canValidatePinCode.value == true,
                focusOrder = {
                    left = validateFocusRequester
                    right = validateFocusRequester
                },
                backgroundColor = Color(0xFFCCCCCC),
                onClick = {
                    viewModel.setNewPinCode(
                        oldPinCode = pinOld.value,
                        newPinCode = pinNew.value,
                        kidsSecured = isDisabled,
                    )
                },
            )
            Spacer(Modifier.height(20.dp))
            // Lien "Réinitialiser le code PIN" : focusable et cliquable à la télécommande
            val reinitInteractionSource = remember { MutableInteractionSource() }
            val reinitIsFocused by reinitInteractionSource.collectIsFocusedAsState()
            val reinitText = stringResource(R.string.parental_control_reinit_pin)
            Text(
                text = reinitText,
                color = if (reinitIsFocused) {
                    yellow500
                } else {
                    Color.White
                },
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = montserratFonts,
                textDecoration = TextDecoration.Underline,
                modifier = Modifier
                    .focusOrder(reinitFocusRequester) {
                        // This mirrors the checkbox's "down" rule: up goes to the button when it
                        // is enabled, otherwise straight to the checkbox.
                        up = if (canValidatePinCode.value == true) {
                            validateFocusRequester
                        } else {
                            checkboxFocusRequester
                        }
                        // Down, left and right all point back to the link, so focus stays on it at
                        // the bottom edge.
                        down = reinitFocusRequester
                        left = reinitFocusRequester
                        right = reinitFocusRequester
                    }
                    .clickableWithTVSupport(
                        onClick = InitializePinCodeAction(viewModel),
                    )
                    .focusable(interactionSource = reinitInteractionSource),
            )
        }
        // Retour utilisateur après modification ou réinitialisation du code PIN
        val context = LocalContext.current
        // Keyed on uiState.value, so this restarts on each state change. Example: PinCodeModified
        // gives the pin_modified message, then the reset to ModifyPinCode restarts the effect.
        // That state falls into else, so no second snackbar appears.
        LaunchedEffect(uiState.value) {
            // The modified and initialized states get their own messages. Both error states share
            // parental_control_error. Every other state gives null and shows nothing.
            val message = when (uiState.value) {
                is ParentalControlViewModel.State.PinCodeModified ->
                    context.getString(R.string.parental_control_pin_modified)
                is ParentalControlViewModel.State.InitializedPinCode ->
                    context.getString(R.string.parental_control_pin_initialized)
                is ParentalControlViewModel.State.PinCodeModificationError,
                is ParentalControlViewModel.State.InitializePinCodeError ->
                    context.getString(R.string.parental_control_error)
                else -> null
            }
            // The snackbar starts in snackbarCoroutineScope, not in this effect's coroutine. If
            // updateState changes uiState, this effect restarts and cancels its own coroutine, but
            // a snackbar already started there keeps showing. Resetting also stops the same result
            // from showing again.
            if (message != null) {
                snackbarCoroutineScope.launch {
                    popupScaffoldState.snackbarHostState.showSnackbar(message)
                }
                viewModel.updateState(ParentalControlViewModel.State.ModifyPinCode)
            }
        }
        // Emitted after both columns, so within the Box the loader is placed above them while a
        // modify or initialize call is in progress. It disappears once uiState leaves these two
        // states.
        if (uiState.value is ParentalControlViewModel.State.ModifyingPinCode ||
            uiState.value is ParentalControlViewModel.State.InitializingPinCode
        ) {
            BlockingLoading()
        }
    }
}
