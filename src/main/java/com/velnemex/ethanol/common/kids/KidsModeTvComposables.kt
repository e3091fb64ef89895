/*
 * Renders the TV kids-mode screens as popups, choosing one from the state published by the kids
 * mode helper in the app container. KidsTvComposables observes that state and shows one of three
 * things: the onboarding info screen, the secure-space screen with an optional PIN prompt or mail
 * panel drawn over it, or the leave-space PIN prompt. User actions go back as calls on the helper,
 * which moves its state and so recomposes a different screen. PIN reset requests go to the
 * parental control view model, whose own state drives blocking loaders and snackbars.
 * Remote-control navigation is wired by hand with focus requesters and explicit up/down/left/right
 * targets, which is what the experimental opt-in covers.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package com.velnemex.ethanol.common.kids

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusOrder
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusOrder
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.PopupProperties
import androidx.compose.ui.window.Popup
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.kids.KidsModeHelper.State
import com.velnemex.ethanol.common.kids.KidsModeHelper.State.LeaveSpaceCheckingPinCode
import com.velnemex.ethanol.common.kids.KidsModeHelper.State.OnboardingSecureSpaceCheckingPinCode
import com.velnemex.ethanol.common.kids.KidsModeHelper.State.OnboardingSecureSpaceNoPinCodeMailSent
import com.velnemex.ethanol.common.kids.KidsModeHelper.State.OnboardingSecureSpaceNoPinCodeSendingMail
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.components.AuvioTvButton
import com.velnemex.ethanol.common.ui.components.AuvioTvLeftPopup
import com.velnemex.ethanol.common.ui.components.BasicTvPinTextField
import com.velnemex.ethanol.common.ui.components.BlockingLoading
import com.velnemex.ethanol.common.ui.components.DefaultSnackbar
import com.velnemex.ethanol.common.ui.components.LocalViewModels
import com.velnemex.ethanol.common.ui.components.clickableWithTVSupport
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.ui.theme.yellow500
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel.State.InitializedPinCode
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel.State.InitializingPinCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private const val TAG = "KidsComposables"

/**
 * Wraps the shared TV PIN field so that its initial pin comes from the helper's inputPinCode
 * LiveData rather than from local state. Edits leave only through onValueChange. The defaults give
 * a fresh requester and leave the focus order untouched when the caller wires nothing.
 */
@Composable
private fun KidsTvPinTextField(
    container: CommonSharedAppContainer,
    requester: FocusRequester = FocusRequester(),
    focusOrderReceiver: (FocusOrder) -> Unit = {},
    onValueChange: (String) -> Unit
) {
    // Starts as the empty string until the LiveData emits, so the field opens blank when no value
    // exists yet.
    val inputPinCode by container.kidsModeHelper.inputPinCode.observeAsState("")

    BasicTvPinTextField(
        initPin = inputPinCode,
        focusRequester = requester,
        focusOrderReceiver = focusOrderReceiver,
        onValueChange = { onValueChange(it) }
    )
}


/**
 * Entry point that composes at most one kids-mode screen for the helper's current state. The
 * scaffold state and coroutine scope created here are shared by the onboarding-info and no-PIN
 * screens, so their snackbars use this host and this scope.
 */
@Composable
fun KidsTvComposables(appContainer: CommonSharedAppContainer) {
    val kidsModeState by appContainer.kidsModeHelper.state.observeAsState()
    val scaffoldState = rememberScaffoldState()
    val snackbarCoroutineScope = rememberCoroutineScope()
    // The non-null assertion throws during composition if the LocalViewModels provider holds no
    // parental control view model, so this must be hosted below a provider that sets one.
    val parentalControlViewModel = LocalViewModels.current.parentalControlViewModel!!
    AuvioTheme(true) {
        // Any unlisted state falls to else and renders nothing. That includes null, which is the
        // value before the state LiveData first emits.
        when (kidsModeState) {
            is State.OnboardingInfo -> {
                KidsTvComposables_KidsOnboardingInfo(
                    parentalControlViewModel,
                    scaffoldState,
                    snackbarCoroutineScope,
                    appContainer
                )
            }

            is State.OnboardingSecureSpace,
            is State.OnboardingSecureSpaceAskPinCode,
            is State.OnboardingSecureSpaceCheckingPinCode,
            is State.OnboardingSecureSpaceAskPinCodeError,
            is State.OnboardingSecureSpaceNoPinCode,
            is State.OnboardingSecureSpaceNoPinCodeSendingMail,
            is State.OnboardingSecureSpaceNoPinCodeMailSent,
            is State.OnboardingSecureSpaceNoPinCodeError -> {
                // The secure-space screen stays composed in every secure-space sub-state. The PIN
                // prompt or mail panel chosen below is drawn as a second popup over it rather than
                // replacing it, and because this branch stays at the same call site, the screen's
                // remembered checkbox value survives moves between these sub-states.
                KidsTvComposables_KidsOnboardingSecureSpace(appContainer)
                // Picks the overlay. The three ask-PIN states show the PIN prompt, the four no-PIN
                // states show the mail panel, and plain OnboardingSecureSpace shows no overlay.
                when (kidsModeState) {
                    is State.OnboardingSecureSpaceAskPinCode,
                    is State.OnboardingSecureSpaceCheckingPinCode,
                    is State.OnboardingSecureSpaceAskPinCodeError -> {
                        KidsTvComposables_KidsOnboardingSecureSpaceAskPinCode(
                            parentalControlViewModel,
                            appContainer
                        )
                    }

                    is State.OnboardingSecureSpaceNoPinCode,
                    is State.OnboardingSecureSpaceNoPinCodeSendingMail,
                    is State.OnboardingSecureSpaceNoPinCodeMailSent,
                    is State.OnboardingSecureSpaceNoPinCodeError -> {
                        KidsTvComposables_KidsOnboardingSecureSpaceNoPinCode(
                            scaffoldState,
                            snackbarCoroutineScope,
                            appContainer
                        )
                    }

                    else -> {}
                }
            }

            is State.LeaveSpaceAskPinCode,
            is State.LeaveSpaceCheckingPinCode,
            is State.LeaveSpaceAskPinCodeError -> {
                // Leaving the kids space uses its own PIN prompt, with leave-specific texts and
                // helper callbacks.
                KidsTvComposables_KidsLeaveSpaceAskPinCode(parentalControlViewModel, appContainer)
            }

            else -> {}
        }
    }
}

/**
 * Full-screen popup that explains kids mode, with a link to request a PIN reset and a button to
 * carry on. The link calls initiazePinCode on the view model. The view model's state then shows a
 * blocking loader while InitializingPinCode and a snackbar once InitializedPinCode. Dismissal and
 * the validate button both end in onSkipOnboardingSecureSpace, but dismissal is ignored while the
 * reset is in progress.
 */
@Composable
private fun KidsTvComposables_KidsOnboardingInfo(
    model: ParentalControlViewModel,
    state: ScaffoldState,
    scope: CoroutineScope,
    container: CommonSharedAppContainer
) {
    val uiState by model.state.observeAsState()
    val context = LocalContext.current
    // focusable = true lets the popup take key input, so remote keys reach its content and a back
    // press reaches onDismissRequest.
    val defaultProps = PopupProperties(focusable = true)

    Popup(
        properties = defaultProps,
        onDismissRequest = {
            when (uiState) {
                is InitializingPinCode -> {}
                else -> {
                    container.kidsModeHelper.onSkipOnboardingSecureSpace()
                }
            }
        },
    ) {
        // The Box stacks the content, the loader and the snackbar, so each later child draws over
        // the earlier ones.
        Box {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black)
                    .padding(start = 42.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                var isChecked by remember {
                    // If isSecured has no value yet, the checkbox state starts as checked
                    // (true).
                    mutableStateOf(container.kidsModeHelper.isSecured.value ?: true)
                }

                Image(
                    painter = painterResource(id = R.drawable.intersti),
                    contentDescription = "Acme Robot",
                    modifier = Modifier.size(392.dp)
                )
                Spacer(modifier = Modifier.width(45.dp))
                Column(
                    modifier = Modifier.width(425.dp),
                    verticalArrangement = Arrangement.Top
                ) {
                    Text(
                        text = stringResource(R.string.kids_onboarding_secure_title),
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 30.sp,
                        fontFamily = montserratFonts,
                        color = Color.White,
                        textAlign = TextAlign.Center
                    )

                    Spacer(modifier = Modifier.height(15.dp))

                    Text(
                        text = stringResource(R.string.kids_onboarding_info_text),
                        fontWeight = FontWeight.Medium,
                        fontSize = 18.sp,
                        fontFamily = montserratFonts,
                        color = Color.White,
                        textAlign = TextAlign.Justify
                    )

                    Spacer(modifier = Modifier.height(45.dp))

                    Text(
                        text = stringResource(R.string.kids_onboarding_forgot_pin),
                        fontWeight = FontWeight.Bold,
                        fontSize = 18.sp,
                        fontFamily = montserratFonts,
                        color = Color.White,
                    )

                    // Two requesters link the reset link and the validate button for D-pad
                    // movement. createRefs supplies one requester per destructured name.
                    val (reinstPinFocusRequester, validateButtonFocusRequester) = FocusRequester.createRefs()

                    val interactionSource = remember { MutableInteractionSource() }
                    // Tracks focus on the reset link so its colour can switch to yellow when the
                    // remote lands on it, since plain Text has no focus styling of its own.
                    val isReinstPinFocused by interactionSource.collectIsFocusedAsState()

                    Text(
                        text = stringResource(R.string.kids_onboarding_reinit_pin),
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 15.sp,
                        fontFamily = montserratFonts,
                        color = if (isReinstPinFocused) yellow500 else Color(0xFFCCCCCC),
                        textDecoration = TextDecoration.Underline,
                        modifier = Modifier
                            .focusOrder(reinstPinFocusRequester) {
                                // Up from the link stays on it and down goes to the validate
                                // button, so the two form a short vertical chain whose ends point
                                // back into it.
                                up = reinstPinFocusRequester
                                down = validateButtonFocusRequester
                            }
                            .clickableWithTVSupport {
                                // Starts the PIN reset on the view model. The loader and the
                                // snackbar further down react to the states this produces.
                                model.initiazePinCode()
                            }
                            .focusable(interactionSource = interactionSource)
                    )

                    Spacer(modifier = Modifier.height(50.dp))

                    AuvioTvButton(
                        modifier = Modifier
                            .size(225.dp, 46.dp)
                            .focusOrder(validateButtonFocusRequester) {
                                // Up returns to the reset link. Down points at the button itself,
                                // so the bottom of the chain holds focus.
                                up = reinstPinFocusRequester
                                down = validateButtonFocusRequester
                            },
                        text = stringResource(R.string.kids_onboarding_info_validate),
                        isPrimary = true,
                    ) {
                        // Carrying on here takes the same helper call as dismissing the popup.
                        container.kidsModeHelper.onSkipOnboardingSecureSpace()
                    }


                    // Keyed on a constant, so it runs once on first composition and puts the
                    // initial focus on the validate button rather than on the reset link.
                    LaunchedEffect(true) {
                        validateButtonFocusRequester.requestFocus()
                    }
                }
            }
            // While the reset request runs, a blocking loader is drawn over the content. Dismissal
            // is ignored in the same state.
            when (uiState) {
                is InitializingPinCode -> BlockingLoading()
                else -> {}
            }
            // The snackbar uses the scaffold state passed down from KidsTvComposables and is
            // pinned to the bottom-right corner, 372 dp wide.
            DefaultSnackbar(
                state.snackbarHostState,
                Modifier
                    .align(Alignment.BottomEnd)
                    .width(372.dp),
                false,
                { }
            )
        }
    }

    // Shows a confirmation once the PIN reset e-mail has been sent
    LaunchedEffect(uiState) {
        (when (uiState) {
            is InitializedPinCode -> context.getString(R.string.reinitialisation_email_was_sended);
            else -> null
        })?.let { msg ->
            scope.launch {
                // The effect reruns on each uiState change. Only InitializedPinCode maps to a
                // message; every other state maps to null and shows nothing. The snackbar is
                // launched in the passed-in scope, so a restart of this effect on the next state
                // change does not cancel a snackbar that is already showing.
                state.snackbarHostState.showSnackbar(
                    msg,
                )
            }
        }

    }
}

/**
 * Full-screen popup that offers to protect the kids space. A checkbox holds the choice. Validate
 * passes the checkbox value to onValidateOnboardingSecureSpace, while "not now" and dismissal both
 * call onSkipOnboardingSecureSpace. The popup stays composed under the PIN prompt and mail panel.
 */
@Composable
private fun KidsTvComposables_KidsOnboardingSecureSpace(container: CommonSharedAppContainer) {
    val defaultProps = PopupProperties(focusable = true)

    Popup(
        properties = defaultProps,
        onDismissRequest = {
            container.kidsModeHelper.onSkipOnboardingSecureSpace()
        },
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
                .padding(start = 42.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Seeded once from the helper's isSecured, or checked when that has no value. remember
            // has no key, so a later change to isSecured does not reset the box.
            var isChecked by remember {
                mutableStateOf(container.kidsModeHelper.isSecured.value ?: true)
            }
            Image(
                painter = painterResource(id = R.drawable.intersti),
                contentDescription = "Acme Robot",
                modifier = Modifier.size(392.dp)
            )
            Spacer(modifier = Modifier.width(45.dp))
            Column(
                modifier = Modifier.width(409.dp),
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = stringResource(R.string.kids_onboarding_secure_title),
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 30.sp,
                    fontFamily = montserratFonts,
                    color = Color.White,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(15.dp))

                Text(
                    text = stringResource(R.string.kids_onboarding_secure_text),
                    fontWeight = FontWeight.Medium,
                    fontSize = 15.sp,
                    fontFamily = montserratFonts,
                    color = Color.White,
                    textAlign = TextAlign.Justify
                )

                Spacer(modifier = Modifier.height(50.dp))

                // Three requesters link the checkbox, the "not now" button and the validate button
                // for D-pad movement.
                val (secureSpaceFocusRequester, notNowButtonFocusRequester, validateButtonFocusRequester) =
                    FocusRequester.createRefs()

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Checkbox(
                        checked = isChecked,
                        onCheckedChange = {
                            isChecked = it
                        },
                        modifier = Modifier
                            .size(24.dp)
                            .focusOrder(secureSpaceFocusRequester) {
                                up = secureSpaceFocusRequester
                                // Right is cancelled, so the D-pad cannot move sideways off the
                                // checkbox. Down leads to "not now", and up stays on the checkbox.
                                right = FocusRequester.Cancel
                                down = notNowButtonFocusRequester
                            }
                            .onKeyEvent {
                                // Flips the box on key-down of Enter, D-pad centre or numpad
                                // Enter, so the remote can toggle it. Returning false leaves the
                                // event unconsumed, so it keeps propagating.
                                if (it.type == KeyEventType.KeyDown &&
                                    (it.key == Key.Enter || it.key == Key.DirectionCenter || it.key == Key.NumPadEnter)
                                ) {
                                    isChecked = !isChecked
                                }
                                false
                            },
                        colors = CheckboxDefaults.colors(
                            checkedColor = yellow500,
                            uncheckedColor = Color(0xFF777777),
                            checkmarkColor = Color.Black
                        )
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = stringResource(R.string.parental_control_secure_kids_space),
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 16.sp,
                        fontFamily = montserratFonts,
                        color = Color.White,
                    )
                }

                Spacer(modifier = Modifier.height(25.dp))

                Row(
                    horizontalArrangement = Arrangement.spacedBy(30.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    AuvioTvButton(
                        modifier = Modifier
                            .size(180.dp, 46.dp)
                            .focusOrder(notNowButtonFocusRequester) {
                                up = secureSpaceFocusRequester
                                // From "not now", up returns to the checkbox, left stays put and
                                // right goes to validate. Validate mirrors this, so left and right
                                // only move between the two buttons.
                                left = notNowButtonFocusRequester
                                right = validateButtonFocusRequester
                            },
                        text = stringResource(R.string.kids_onboarding_secure_not_now),
                        isPrimary = true,
                    ) {
                        // Skips securing whatever the checkbox shows.
                        container.kidsModeHelper.onSkipOnboardingSecureSpace()
                    }

                    AuvioTvButton(
                        modifier = Modifier
                            .size(199.dp, 46.dp)
                            .focusOrder(validateButtonFocusRequester) {
                                up = secureSpaceFocusRequester
                                left = notNowButtonFocusRequester
                                right = validateButtonFocusRequester
                            },
                        text = stringResource(R.string.kids_onboarding_secure_validate),
                    ) {
                        // Hands the current checkbox value to the helper, for example false if the
                        // user unticked the box. The helper's resulting state decides which
                        // overlay, if any, appears next.
                        container.kidsModeHelper.onValidateOnboardingSecureSpace(isChecked)
                    }
                }

                LaunchedEffect(true) {
                    // Runs once on first composition so the checkbox starts focused.
                    secureSpaceFocusRequester.requestFocus()
                }
            }
        }
    }
}

/**
 * Left-side PIN prompt drawn over the secure-space screen. Each edit goes to onInputPinCodeChanged
 * together with the view model. The helper's canValidatePinCode then enables validate and reroutes
 * D-pad focus, and validate calls onSecureSpaceAskPinCodeValidated. The reset link calls
 * initiazePinCode. The loader covers both the helper's checking state and the view model's
 * initializing state, and dismissal is ignored during either.
 */
@Composable
private fun KidsTvComposables_KidsOnboardingSecureSpaceAskPinCode(
    model: ParentalControlViewModel,
    container: CommonSharedAppContainer
) {
    // Read from the same LocalViewModels provider as the model argument, and throws in the same
    // way if none is set. The reset link uses this instance.
    val parentalControlViewModel = LocalViewModels.current.parentalControlViewModel!!
    val kidsModeState by container.kidsModeHelper.state.observeAsState()
    // Null until the LiveData emits. Every use compares it with true, so null counts as not ready.
    val canValidatePinCode by container.kidsModeHelper.canValidatePinCode.observeAsState()
    val pinInitState by model.state.observeAsState()
    // This prompt has its own scaffold state and scope, so its reset snackbar shows inside this
    // left popup rather than in the shared host.
    val scaffoldState = rememberScaffoldState()
    val coroutineScope = rememberCoroutineScope()
    val defaultProps = PopupProperties(focusable = true)

    AuvioTvLeftPopup(
        properties = defaultProps,
        onDismissRequest = {
            when (kidsModeState) {
                // Back is ignored while the helper is checking the PIN or the view model is
                // requesting a reset. Otherwise it cancels the prompt through the helper.
                OnboardingSecureSpaceCheckingPinCode -> {}
                else -> {
                    when (pinInitState) {
                        is InitializingPinCode -> {}
                        else -> container.kidsModeHelper.onSecureSpaceAskPinCodeCanceled()
                    }
                }
            }
        },
        scaffoldState = scaffoldState,
        backgroundContent = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
            ) {

            }
        },
        content = {
            val (kidsPinFocusRequester, validateButtonFocusRequester, reinitPinFocusRequester) =
                FocusRequester.createRefs()

            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                Spacer(modifier = Modifier.height(47.dp))

                Text(
                    text = stringResource(R.string.kids_onboarding_ask_pincode_title),
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 20.sp,
                    fontFamily = montserratFonts,
                    color = yellow500,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(
                            start = 72.dp,
                            end = 72.dp
                        )
                )

                Spacer(modifier = Modifier.height(35.dp))

                Text(
                    text = stringResource(R.string.kids_onboarding_ask_pincode_text),
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 12.sp,
                    fontFamily = montserratFonts,
                    color = Color(0xFFCCCCCC),
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(
                            start = 72.dp,
                            end = 72.dp
                        )
                )

                Spacer(modifier = Modifier.height(35.dp))

                Text(
                    text = stringResource(R.string.parental_control_your_pincode),
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 16.sp,
                    fontFamily = montserratFonts,
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(
                            start = 72.dp,
                            end = 72.dp
                        )
                )

                // The field's down target is recomputed on each recomposition. When
                // canValidatePinCode is true, down goes to validate. When it is false or not yet
                // emitted, down skips the disabled button and lands on the reset link. Left and
                // right are cancelled, so sideways presses keep focus in the field.
                KidsTvPinTextField(
                    container = container,
                    requester = kidsPinFocusRequester,
                    focusOrderReceiver = {
                        focus ->
                        focus.down = if (canValidatePinCode == true) validateButtonFocusRequester else reinitPinFocusRequester
                        focus.right = FocusRequester.Cancel
                        focus.left = FocusRequester.Cancel
                    }
                ) {
                    // Every edit is handed to the helper together with the view model. The value
                    // the field starts from is read back from the helper's inputPinCode.
                    container.kidsModeHelper.onInputPinCodeChanged(it, model)
                }

                // Runs once so the PIN field has focus as soon as the prompt opens.
                LaunchedEffect(true) {
                    kidsPinFocusRequester.requestFocus()
                }
            }


            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 25.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // Enabled only when canValidatePinCode is exactly true. Left and right point at
                // the button itself, so sideways presses keep focus on it. Its requester is the
                // one the PIN field and the reset link target.
                AuvioTvButton(
                    modifier = Modifier
                        .size(180.dp, 47.dp),
                    focusRequester = validateButtonFocusRequester,
                    text = stringResource(R.string.parental_control_validate),
                    enabled = canValidatePinCode == true,
                    focusOrder = {
                        left = validateButtonFocusRequester
                        right = validateButtonFocusRequester
                    },
                    backgroundColor = Color(0xFFCCCCCC)
                ) {
                    // Submits the entered PIN through the helper. While the state is
                    // OnboardingSecureSpaceCheckingPinCode, the loader shows and dismissal is
                    // ignored.
                    container.kidsModeHelper.onSecureSpaceAskPinCodeValidated()
                }

                Spacer(modifier = Modifier.height(20.dp))

                val interactionSource = remember { MutableInteractionSource() }
                // Focus tracking lets the reset link turn yellow when selected.
                val isReinstPinFocused by interactionSource.collectIsFocusedAsState()

                Text(
                    text = stringResource(R.string.parental_control_reinit_pin),
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 12.sp,
                    fontFamily = montserratFonts,
                    color = if (isReinstPinFocused) yellow500 else Color.White,
                    textDecoration = TextDecoration.Underline,
                    modifier = Modifier
                        .focusOrder(reinitPinFocusRequester) {
                            // Up mirrors the field's down target: validate when it is enabled,
                            // otherwise straight back to the field. Down stays put and sideways
                            // movement is cancelled.
                            up = if (canValidatePinCode == true) validateButtonFocusRequester else kidsPinFocusRequester
                            down = reinitPinFocusRequester
                            left = FocusRequester.Cancel
                            right = FocusRequester.Cancel
                        }
                        .clickableWithTVSupport {
                            // Uses the LocalViewModels instance read at the top of this function.
                            parentalControlViewModel.initiazePinCode()
                        }
                        .focusable(interactionSource = interactionSource)
                )
            }

            val context = LocalContext.current

            LaunchedEffect(pinInitState, kidsModeState) {
                (when (pinInitState) {
                    is InitializedPinCode -> context.getString(R.string.reinitialisation_email_was_sended);
                    else -> null
                })?.let { msg ->
                    coroutineScope.launch {
                        // The effect is keyed on both states. The message is therefore launched
                        // again whenever either state changes while the view model is still
                        // InitializedPinCode, for example when the helper goes from ask-PIN to
                        // ask-PIN-error. It runs in this prompt's remembered scope, so a restart
                        // of the effect does not cancel a snackbar already showing.
                        scaffoldState.snackbarHostState.showSnackbar(
                            msg,
                        )
                    }
                }
            }
            when (kidsModeState) {
                // The helper's checking state and the view model's initializing state each cover
                // the prompt with the loader. The checking state is tested first.
                OnboardingSecureSpaceCheckingPinCode -> BlockingLoading()
                else -> {
                    when (pinInitState) {
                        is InitializingPinCode -> BlockingLoading()
                        else -> {}
                    }
                }
            }
        }
    )
}


/**
 * Left-side panel for the no-PIN sub-states of the secure-space flow, with a single button that
 * asks the helper to send a mail. It reuses the scaffold state and scope from KidsTvComposables.
 * It shows a loader while OnboardingSecureSpaceNoPinCodeSendingMail and a snackbar once the state
 * becomes OnboardingSecureSpaceNoPinCodeMailSent.
 */
@Composable
private fun KidsTvComposables_KidsOnboardingSecureSpaceNoPinCode(
    state: ScaffoldState,
    scope: CoroutineScope,
    container: CommonSharedAppContainer
) {
    val kidsModeState by container.kidsModeHelper.state.observeAsState()
    val defaultProps = PopupProperties(focusable = true)
    AuvioTvLeftPopup(
        properties = defaultProps,
        onDismissRequest = {
            when (kidsModeState) {
                // Back is ignored while the mail is being sent. In every other no-PIN state,
                // including the error and sent states, it cancels through the helper.
                OnboardingSecureSpaceNoPinCodeSendingMail -> {}
                else -> container.kidsModeHelper.onSecureSpaceNoPinCodeCanceled()
            }
        },
        scaffoldState = state,
        backgroundContent = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
            ) {

            }
        },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 72.dp, end = 72.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // A single requester for the only focusable element in this panel.
                val (validateButtonFocusRequest) = FocusRequester.createRefs()

                Spacer(modifier = Modifier.height(47.dp))

                Text(
                    text = stringResource(R.string.kids_onboarding_send_mail_title),
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 20.sp,
                    fontFamily = montserratFonts,
                    color = yellow500,
                )

                Spacer(modifier = Modifier.height(50.dp))

                Text(
                    text = stringResource(R.string.kids_onboarding_send_mail_text),
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 12.sp,
                    fontFamily = montserratFonts,
                    color = Color(0xFFCCCCCC),
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(35.dp))

                // Always enabled. Left and right point at the button itself, so sideways presses
                // keep focus on it.
                AuvioTvButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(61.dp),
                    focusRequester = validateButtonFocusRequest,
                    text = stringResource(R.string.kids_onboarding_send_mail_validate),
                    enabled = true,
                    focusOrder = {
                        left = validateButtonFocusRequest
                        right = validateButtonFocusRequest
                    },
                    backgroundColor = Color(0xFFCCCCCC)
                ) {
                    // Asks the helper to send the mail. The sending and sent states handled below
                    // come from the helper's state LiveData.
                    container.kidsModeHelper.onSecureSpaceNoPinCodeSendMail()
                }

                LaunchedEffect(true) {
                    // Runs once so the send button is focused when the panel opens.
                    validateButtonFocusRequest.requestFocus()
                }
            }

            when (kidsModeState) {
                // The loader covers the panel only during
                // OnboardingSecureSpaceNoPinCodeSendingMail.
                OnboardingSecureSpaceNoPinCodeSendingMail -> BlockingLoading()
                else -> {}
            }

            val snackbarMessage = stringResource(R.string.kids_onboarding_send_mail_sent)

            LaunchedEffect(kidsModeState) {
                (when (kidsModeState) {
                    is OnboardingSecureSpaceNoPinCodeMailSent -> snackbarMessage;
                    else -> null
                })?.let { msg ->
                    scope.launch {
                        // The string is resolved during composition because stringResource is
                        // composable and cannot be called inside the effect. The effect fires on
                        // every helper state change and shows the message only for
                        // OnboardingSecureSpaceNoPinCodeMailSent, using the scope shared from
                        // KidsTvComposables.
                        state.snackbarHostState.showSnackbar(
                            msg,
                        )
                    }
                }
            }
        }
    )
}

/**
 * Left-side PIN prompt for leaving the kids space. It is laid out and wired like the secure-space
 * prompt, but uses leave-specific texts and onLeaveSpaceAskPinCodeValidated and
 * onLeaveSpaceAskPinCodeCanceled as its helper callbacks. Its loader and back guard key on
 * LeaveSpaceCheckingPinCode and on the view model's InitializingPinCode.
 */
@Composable
private fun KidsTvComposables_KidsLeaveSpaceAskPinCode(
    model: ParentalControlViewModel,
    container: CommonSharedAppContainer
) {
    // Read from the same LocalViewModels provider as the model argument, and throws if it is
    // absent. The reset link uses it.
    val parentalControlViewModel = LocalViewModels.current.parentalControlViewModel!!
    val kidsModeState by container.kidsModeHelper.state.observeAsState()
    // Compared only with true below, so null before the first emission keeps validate disabled.
    val canValidatePinCode by container.kidsModeHelper.canValidatePinCode.observeAsState()
    val pinInitState by model.state.observeAsState()
    // A dedicated scaffold state and scope keep the reset snackbar inside this left popup.
    val scaffoldState = rememberScaffoldState()
    val coroutineScope = rememberCoroutineScope()
    val defaultProps = PopupProperties(focusable = true)

    AuvioTvLeftPopup(
        properties = defaultProps,
        onDismissRequest = {
            when (kidsModeState) {
                // Back is ignored while the helper is checking the PIN or a reset is in flight.
                // Otherwise it cancels leaving through the helper.
                LeaveSpaceCheckingPinCode -> {}
                else -> {
                    when (pinInitState) {
                        is InitializingPinCode -> {}
                        else -> container.kidsModeHelper.onLeaveSpaceAskPinCodeCanceled()
                    }
                }
            }
        },
        scaffoldState = scaffoldState,
        backgroundContent = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
            ) {

            }
        },
        content = {
            val (kidsPinFocusRequester, validateButtonFocusRequester, reinitPinFocusRequester) =
                FocusRequester.createRefs()

            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                Spacer(modifier = Modifier.height(47.dp))

                Text(
                    text = stringResource(R.string.kids_leave_ask_pincode_title),
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 20.sp,
                    fontFamily = montserratFonts,
                    color = yellow500,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(
                            start = 72.dp,
                            end = 72.dp
                        )
                )

                Spacer(modifier = Modifier.height(35.dp))

                // This explanation gets 96 dp side padding, against 72 dp for the other texts
                // here, so it wraps in a narrower block.
                Text(
                    text = stringResource(R.string.kids_leave_ask_pincode_text),
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 12.sp,
                    fontFamily = montserratFonts,
                    color = Color(0xFFCCCCCC),
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(
                            start = 96.dp,
                            end = 96.dp
                        )
                )

                Spacer(modifier = Modifier.height(35.dp))

                Text(
                    text = stringResource(R.string.parental_control_your_pincode),
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 16.sp,
                    fontFamily = montserratFonts,
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(
                            start = 72.dp,
                            end = 72.dp
                        )
                )

                // Down goes to validate only when canValidatePinCode is true, otherwise to the
                // reset link. Sideways movement is cancelled.
                KidsTvPinTextField(
                    container = container,
                    requester = kidsPinFocusRequester,
                    focusOrderReceiver = {
                        focus ->
                        focus.down = if (canValidatePinCode == true) validateButtonFocusRequester else reinitPinFocusRequester
                        focus.right = FocusRequester.Cancel
                        focus.left = FocusRequester.Cancel
                    }
                ) {
                    // Each edit is passed to the helper with the view model, as in the onboarding
                    // prompt.
                    container.kidsModeHelper.onInputPinCodeChanged(it, model)
                }

                // Runs once so the PIN field is focused on open.
                LaunchedEffect(true) {
                    kidsPinFocusRequester.requestFocus()
                }
            }


            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 25.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // Disabled unless canValidatePinCode is true. Sideways presses keep focus on the
                // button.
                AuvioTvButton(
                    modifier = Modifier
                        .size(180.dp, 47.dp),
                    focusRequester = validateButtonFocusRequester,
                    text = stringResource(R.string.parental_control_validate),
                    enabled = canValidatePinCode == true,
                    focusOrder = {
                        left = validateButtonFocusRequester
                        right = validateButtonFocusRequester
                    },
                    backgroundColor = Color(0xFFCCCCCC)
                ) {
                    // Submits the PIN for leaving. LeaveSpaceCheckingPinCode then shows the loader
                    // and blocks dismissal.
                    container.kidsModeHelper.onLeaveSpaceAskPinCodeValidated()
                }

                Spacer(modifier = Modifier.height(20.dp))

                val interactionSource = remember { MutableInteractionSource() }
                val isReinstPinFocused by interactionSource.collectIsFocusedAsState()

                Text(
                    text = stringResource(R.string.parental_control_reinit_pin),
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 12.sp,
                    fontFamily = montserratFonts,
                    color = if (isReinstPinFocused) yellow500 else Color.White,
                    textDecoration = TextDecoration.Underline,
                    modifier = Modifier
                        .focusOrder(reinitPinFocusRequester) {
                            // Up goes to validate when it is enabled, otherwise to the PIN field.
                            // Down stays put and sideways movement is cancelled.
                            up = if (canValidatePinCode == true) validateButtonFocusRequester else kidsPinFocusRequester
                            down = reinitPinFocusRequester
                            left = FocusRequester.Cancel
                            right = FocusRequester.Cancel
                        }
                        .clickableWithTVSupport {
                            // Starts a PIN reset on the instance read from LocalViewModels.
                            parentalControlViewModel.initiazePinCode()
                        }
                        .focusable(interactionSource = interactionSource)
                )
            }

            val context = LocalContext.current

            LaunchedEffect(pinInitState, kidsModeState) {
                (when (pinInitState) {
                    is InitializedPinCode -> context.getString(R.string.reinitialisation_email_was_sended);
                    else -> null
                })?.let { msg ->
                    coroutineScope.launch {
                        // Keyed on both states, so a helper state change while the view model is
                        // still InitializedPinCode shows the message again. It is launched in this
                        // prompt's own scope.
                        scaffoldState.snackbarHostState.showSnackbar(
                            msg,
                        )
                    }
                }
            }
            when (kidsModeState) {
                // The checking state, or else a reset in progress, covers the prompt with the
                // blocking loader.
                LeaveSpaceCheckingPinCode -> BlockingLoading()
                else -> {
                    when (pinInitState) {
                        is InitializingPinCode -> BlockingLoading()
                        else -> {}
                    }
                }
            }
        }
    )

}
