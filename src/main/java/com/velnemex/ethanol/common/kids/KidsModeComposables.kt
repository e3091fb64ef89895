/*
 * Shows the kids-mode popups: KidsComposables watches the state LiveData on
 * appContainer.kidsModeHelper and picks one popup for each group of related states. Each popup
 * sends the user's choices (validate, skip, cancel, PIN typed, send mail) back to kidsModeHelper,
 * whose next state swaps or updates the popup on screen. The two PIN popups also watch
 * ParentalControlViewModel for the PIN-reset mail, showing its success or error text. A dimmed
 * overlay with a spinner blocks touches while a check or a mail send is running. One ScaffoldState
 * is created at the top and handed to every popup; the top level also uses it to show the
 * mail-sent snackbar.
 */
package com.velnemex.ethanol.common.kids

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.PopupProperties
import androidx.navigation.NavController
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.kids.KidsModeHelper.State
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.ui.components.AuvioButton
import com.velnemex.ethanol.common.ui.components.AuvioPopup
import com.velnemex.ethanol.common.ui.components.AuvioSpinner
import com.velnemex.ethanol.common.ui.components.BasicPinTextField
import com.velnemex.ethanol.common.ui.components.ParentalControlPinButton
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.ui.theme.yellow500
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Top-level entry for the kids-mode dialogs. It shows at most one popup, chosen from the helper's
 * current state, and handles the snackbar for the mail-sent state itself.
 */
@Composable
fun KidsComposables(
    appContainer: CommonSharedAppContainer,
    parentalControlViewModel: ParentalControlViewModel,
    navController: NavController,
) {
    // observeAsState without an initial value starts from the LiveData's current value, so this
    // can be null. A null state, or any state not listed below, falls into the else branch and
    // shows no popup.
    val state = appContainer.kidsModeHelper.state.observeAsState()
    // Created once here and passed to every popup, so the snackbar launched further down and the
    // popups' SnackbarHost use the same SnackbarHostState.
    val scaffoldState = rememberScaffoldState()
    // Tied to this composable, not to the LaunchedEffect below, so a coroutine started here
    // outlives restarts of that effect.
    val coroutineScope = rememberCoroutineScope()

    AuvioTheme(true) {
        // States are grouped by branch, so moving between states in one group keeps the same popup
        // composed at the same call site. For example, AskPinCode to CheckingPinCode to
        // AskPinCodeError keeps KidsOnboardingSecureSpaceAskPinCode, with its remembered values,
        // and only changes what it shows.
        when (state.value) {
            is State.OnboardingInfo -> KidsOnboardingInfo(
                scaffoldState,
                appContainer
            )

            is State.OnboardingSecureSpace -> KidsOnboardingSecureSpace(
                scaffoldState,
                appContainer
            )

            is State.OnboardingSecureSpaceAskPinCode,
            is State.OnboardingSecureSpaceCheckingPinCode,
            is State.OnboardingSecureSpaceAskPinCodeError -> KidsOnboardingSecureSpaceAskPinCode(
                parentalControlViewModel,
                scaffoldState,
                appContainer
            )

            is State.OnboardingSecureSpaceNoPinCode,
            is State.OnboardingSecureSpaceNoPinCodeSendingMail,
            is State.OnboardingSecureSpaceNoPinCodeMailSent,
            is State.OnboardingSecureSpaceNoPinCodeError -> KidsOnboardingSecureSpaceNoPinCode(
                scaffoldState,
                appContainer
            )

            is State.LeaveSpaceAskPinCode,
            is State.LeaveSpaceCheckingPinCode,
            is State.LeaveSpaceAskPinCodeError -> KidsLeaveSpaceAskPinCode(
                parentalControlViewModel,
                scaffoldState,
                appContainer
            )

            else -> {}
        }
        // stringResource is a composable call, so the text is resolved here during composition and
        // captured by the coroutine below, which cannot call it.
        val showMessage = stringResource(R.string.kids_onboarding_send_mail_sent)
        // Keyed on the state, so this runs on every state change but only acts on entering
        // OnboardingSecureSpaceNoPinCodeMailSent. The snackbar runs in the remembered coroutineScope, not
        // the effect's own scope, so a later state change restarts the effect without cancelling a
        // snackbar already on screen.
        LaunchedEffect(state.value) {
            // Compared with == to the MailSent object, so any other state, null included, does
            // nothing here.
            if (state.value == State.OnboardingSecureSpaceNoPinCodeMailSent) {
                coroutineScope.launch {
                    // showSnackbar waits while another snackbar is showing, so whatever is on
                    // screen is dismissed first and the mail-sent message is not queued behind it.
                    scaffoldState.snackbarHostState.currentSnackbarData?.dismiss()
                    // Leaves 200 ms between dismissing the old snackbar and showing the new one.
                    delay(200)
                    // Suspends until the snackbar times out after the Long duration or is
                    // dismissed; nothing after it depends on its result.
                    scaffoldState.snackbarHostState.showSnackbar(showMessage, duration = SnackbarDuration.Long)
                }
            }
        }
    }
}


private const val TAG = "KidsComposables"

/**
 * Popup that explains kids mode and offers a PIN reset link. appContainer defaults to null, and
 * every action here goes through a null-safe call, so with no container the popup shows but its
 * link, button and dismiss do nothing.
 */
@Composable
private fun KidsOnboardingInfo(
    scaffoldState: ScaffoldState,
    appContainer: CommonSharedAppContainer? = null
) {
    // Both flags are read on each recomposition and pick the image visibility and button width
    // below.
    val isTabletLayout = CommonTools.isTabletLayout()
    val isLandscape = CommonTools.isLandscapeLayout()
    AuvioPopup(
        onDismissRequest = {
            appContainer?.kidsModeHelper?.onCloseOnboardingInfo()
        },
        properties = PopupProperties(focusable = true),
        snackbarHost = { SnackbarHost(it) },
        scaffoldState = scaffoldState,
        content = {
            // Contenu de la popup
            Column(
                modifier = Modifier
                    .padding(
                        start = 20.dp,
                        top = 40.dp,
                        bottom = 40.dp,
                        end = 20.dp
                    )
                    .align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The image is hidden only on a phone in landscape. Tablet in landscape: shown;
                // phone in portrait: shown; phone in landscape: not shown.
                if (isTabletLayout || !isLandscape)
                    Image(
                        painter = painterResource(id = R.drawable.intersti),
                        contentDescription = "Acme Robot",
                        modifier = Modifier.size(240.dp)
                    )
                Text(
                    text = stringResource(R.string.kids_onboarding_info_title),
                    color = Color.White,
                    fontFamily = montserratFonts,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 20.sp,
                    textAlign = TextAlign.Center,
                )
                Spacer(Modifier.height(20.dp))
                Text(
                    text = stringResource(R.string.kids_onboarding_info_text),
                    color = Color.White,
                    fontFamily = montserratFonts,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Justify,
                )
                Spacer(Modifier.height(23.dp))
                Text(
                    text = stringResource(R.string.kids_onboarding_forgot_pin),
                    color = Color.White,
                    fontFamily = montserratFonts,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 14.sp,
                )

                Spacer(Modifier.height(7.dp))
                Text(
                    text = stringResource(R.string.kids_onboarding_reinit_pin),
                    color = yellow500,
                    fontFamily = montserratFonts,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 14.sp,
                    textDecoration = TextDecoration.Underline,
                    modifier = Modifier
                        .clickable {
                            // The reset request goes only to the helper; this popup does not
                            // change what it shows until the helper's state changes.
                            appContainer?.let {
                                it.kidsModeHelper.onRequestInitializePinCode()
                            }
                        }
                )
                Spacer(Modifier.height(20.dp))
                // 200 dp wide on a tablet, full width otherwise; the same rule is used for the
                // buttons of the secure-space popup.
                KidsPopupButton(
                    if (isTabletLayout) Modifier.width(200.dp) else Modifier.fillMaxWidth(),
                    stringResource(R.string.kids_onboarding_info_validate),
                    isActive = true,
                    isDefault = true,
                ) {
                    // With a null container the click does nothing; otherwise the info popup is
                    // closed first and the secure-space check runs after it.
                    appContainer?.let {
                        it.kidsModeHelper.onCloseOnboardingInfo()
                        // Secure space is suggested unless the current user's entry in
                        // kidsModeAuthorized has isSecure == true. A missing entry or an isSecure
                        // of null or false both lead to the suggestion. It is called after
                        // onCloseOnboardingInfo, so it is the last transition requested on this
                        // click.
                        if (it.userPreferences.kidsModeAuthorized.find { mode -> mode.uid == it.userPreferences.uid }?.isSecure != true) {
                            it.kidsModeHelper.onSuggestOnboardingSecureSpace()
                        }
                    }

                }
            }
        }
    )
}

/**
 * Popup offering to secure the kids space with a checkbox. Validating sends the checkbox value to
 * the helper. The not-now button and dismissing the popup both call onSkipOnboardingSecureSpace.
 */
@Composable
private fun KidsOnboardingSecureSpace(
    scaffoldState: ScaffoldState,
    appContainer: CommonSharedAppContainer
) {
    val isTabletLayout = CommonTools.isTabletLayout()
    val isLandscape = CommonTools.isLandscapeLayout()
    AuvioPopup(
        content = {
            Column(
                modifier = Modifier
                    .padding(
                        start = 20.dp,
                        top = 40.dp,
                        bottom = 40.dp,
                        end = 20.dp
                    )
                    .align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // remember has no keys, so isSecured is read only when the popup first composes. A
                // null isSecured starts the box checked, and later changes to isSecured do not
                // move the box while the popup stays.
                val checkedState = remember {
                    mutableStateOf(appContainer.kidsModeHelper.isSecured.value ?: true)
                }
                if (isTabletLayout || !isLandscape)
                    Image(
                        painter = painterResource(id = R.drawable.intersti),
                        contentDescription = "Acme Robot",
                        modifier = Modifier.size(240.dp)
                    )
                Text(
                    text = stringResource(R.string.kids_onboarding_secure_title),
                    color = Color.White,
                    fontFamily = montserratFonts,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 20.sp,
                    textAlign = TextAlign.Center,
                )
                Spacer(Modifier.height(20.dp))
                Text(
                    text = stringResource(R.string.kids_onboarding_secure_text),
                    color = Color.White,
                    fontFamily = montserratFonts,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Justify,
                )
                Spacer(Modifier.height(20.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Ticking or clearing the box only changes checkedState; the helper sees the
                    // choice only when the validate button is pressed.
                    Checkbox(
                        checked = checkedState.value,
                        onCheckedChange = {
                            checkedState.value = it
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
                        color = Color.White,
                        fontFamily = montserratFonts,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 16.sp
                    )

                }
                Spacer(Modifier.height(20.dp))
                KidsPopupButton(
                    if (isTabletLayout) Modifier.width(200.dp) else Modifier.fillMaxWidth(),
                    stringResource(R.string.kids_onboarding_secure_validate),
                    isActive = true,
                    isDefault = true,
                ) {
                    // Sends the box's value at click time, for example false if the user cleared a
                    // box that started checked.
                    appContainer.kidsModeHelper.onValidateOnboardingSecureSpace(checkedState.value)
                }
                Spacer(Modifier.height(10.dp))
                KidsPopupButton(
                    if (isTabletLayout) Modifier.width(200.dp) else Modifier.fillMaxWidth(),
                    stringResource(R.string.kids_onboarding_secure_not_now),
                    isActive = true,
                    isDefault = false,
                ) {
                    // Same helper call as onDismissRequest below, so pressing this button and
                    // closing the popup lead to the same transition.
                    appContainer.kidsModeHelper.onSkipOnboardingSecureSpace()
                }
            }
        },
        onDismissRequest = {
            appContainer.kidsModeHelper.onSkipOnboardingSecureSpace()
        },
        properties = PopupProperties(focusable = true),
        snackbarHost = { SnackbarHost(it) },
        scaffoldState = scaffoldState
    )
}

/**
 * PIN popup used while onboarding a secure space, shared by the ask, checking and error states. It
 * reads the helper's state to pick the error text and the overlay, canValidatePinCode to enable
 * the button, and the view model's state for the reset-mail messages and the overlay. Dismissing
 * calls onSecureSpaceAskPinCodeCanceled.
 */
@Composable
private fun KidsOnboardingSecureSpaceAskPinCode(
    parentalControlViewModel: ParentalControlViewModel,
    scaffoldState: ScaffoldState,
    appContainer: CommonSharedAppContainer,
) {
    // Observed again here because the parent passes no state; this is what separates checking and
    // error inside this one popup.
    val state = appContainer.kidsModeHelper.state.observeAsState()
    // Read with !! below, so canValidatePinCode must already hold a value when this popup is
    // composed.
    val canValidatePinCode =
        appContainer.kidsModeHelper.canValidatePinCode.observeAsState()
    // The reset-mail flow runs alongside the PIN flow, so its messages and overlay depend on this
    // state and not on the helper's state.
    val initPinCodeResponse = parentalControlViewModel.state.observeAsState()
    AuvioPopup(
        content = {
            var boxSize by remember {
                // Holds the Column's measured size in pixels; the overlay turns its height into dp
                // with the screen density, so 960 px at density 3 gives a 320 dp overlay. It
                // starts at zero, so before the first layout the overlay has no height.
                mutableStateOf(IntSize.Zero)
            }
            val density = LocalDensity.current
            val focusManager = LocalSoftwareKeyboardController.current
            Column(
                modifier = Modifier
                    .onGloballyPositioned {
                        // Placed before padding in the chain, so the reported size includes the 20
                        // dp padding on every side and the overlay covers the whole padded block.
                        boxSize = it.size
                    }
                    .padding(20.dp)
                    .fillMaxWidth()
                    .align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally

            ) {
                // Title, explanation and PIN label come before the field; the explanation is
                // capped at 260 dp wide so it wraps.
                Text(
                    text = stringResource(R.string.kids_onboarding_ask_pincode_title),
                    color = Color.White,
                    fontFamily = montserratFonts,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 20.sp,
                )

                Spacer(Modifier.height(23.dp))
                Text(
                    text = stringResource(R.string.kids_onboarding_ask_pincode_text),
                    color = Color.White,
                    fontFamily = montserratFonts,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.widthIn(max = 260.dp)
                )

                Spacer(Modifier.height(23.dp))

                Text(
                    text = stringResource(R.string.parental_control_your_pincode),
                    color = Color.White,
                    fontFamily = montserratFonts,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 14.sp,
                )
                Spacer(Modifier.height(13.dp))
                // Each keystroke passes both the typed text and the view model to the helper.
                KidsPinTextField(appContainer) {
                    appContainer.kidsModeHelper.onInputPinCodeChanged(
                        it,
                        parentalControlViewModel
                    )
                }

                Spacer(Modifier.height(29.dp))

                Text(
                    text = stringResource(R.string.parental_control_forgot_pin),
                    color = Color.White,
                    fontFamily = montserratFonts,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 14.sp
                )
                Spacer(Modifier.height(7.dp))
                Text(
                    text = stringResource(R.string.parental_control_reinit_pin),
                    color = yellow500,
                    fontFamily = montserratFonts,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 14.sp,
                    textDecoration = TextDecoration.Underline,
                    modifier = Modifier
                        .padding(top = 5.dp, bottom = 10.dp)
                        .clickable {
                            // Hides the keyboard, then the view model sends the reinitialisation
                            // mail; its success or error message is shown for its own state.
                            focusManager?.hide()
                            parentalControlViewModel.initiazePinCode()
                        }
                )
                Spacer(Modifier.height(20.dp))
                // The third argument comes from canValidatePinCode, so the helper decides when the
                // entered PIN may be submitted.
                ParentalControlPinButton(
                    Modifier.width(200.dp),
                    stringResource(R.string.kids_onboarding_ask_pincode_validate),
                    canValidatePinCode.value!!
                ) {
                    // Hands the check to the helper, then hides the keyboard. The overlay below
                    // shows once the helper's state becomes OnboardingSecureSpaceCheckingPinCode.
                    appContainer.kidsModeHelper.onSecureSpaceAskPinCodeValidated()
                    focusManager?.hide()
                }

                // The error state maps to this same popup, so the field and button stay and only
                // this red line is added under them.
                if (state.value is State.OnboardingSecureSpaceAskPinCodeError) {
                    Spacer(Modifier.height(17.dp))
                    Text(
                        text = stringResource(R.string.parental_control_pin_general_error),
                        color = Color(0xFFCF6679),
                        fontFamily = montserratFonts,
                        fontWeight = FontWeight.Medium,
                        fontSize = 12.sp
                    )
                }
                // The success and error lines depend on the view model, not the helper, so they
                // can show together with the PIN error; for example AskPinCodeError plus
                // InitializePinCodeError shows two red lines.
                if (initPinCodeResponse.value is ParentalControlViewModel.State.InitializedPinCode) {
                    Spacer(Modifier.height(17.dp))
                    Text(
                        text = stringResource(R.string.reinitialisation_email_was_sended),
                        color = Color(0xFF008937),
                        fontFamily = montserratFonts,
                        fontWeight = FontWeight.Medium,
                        fontSize = 12.sp
                    )
                }
                // Uses the same error string as the mail error in the no-PIN popup.
                if (initPinCodeResponse.value is ParentalControlViewModel.State.InitializePinCodeError) {
                    Spacer(Modifier.height(17.dp))
                    Text(
                        text = stringResource(R.string.kids_onboarding_send_mail_error),
                        color = Color(0xFFCF6679),
                        fontFamily = montserratFonts,
                        fontWeight = FontWeight.Medium,
                        fontSize = 12.sp
                    )
                }
            }
            if (state.value == State.OnboardingSecureSpaceCheckingPinCode
                || initPinCodeResponse.value == ParentalControlViewModel.State.InitializingPinCode
            ) {
                // Empêche de cliquer sur la view pendant le loading...
                Box(
                    modifier = Modifier
                        .pointerInput(Unit) {
                            // The loop waits for pointer events in the Initial pass, which reaches
                            // this Box before its children, and consumes every change, so taps on
                            // the dimmed area do nothing. The loop stops when the Box leaves
                            // composition and pointerInput cancels its coroutine.
                            awaitPointerEventScope {
                                while (true) {
                                    awaitPointerEvent(PointerEventPass.Initial).changes.forEach { it.consume() }
                                }
                            }
                        }
                        .fillMaxWidth()
                        .height(with(density) { boxSize.height.toDp() })
                        .background(Color(0xA0000000)),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The Box comes after the Column in the popup content, so it and this centred
                    // spinner are drawn over the form.
                    AuvioSpinner(
                        Modifier.align(Alignment.Center),
                    )
                }
            }
        },
        onDismissRequest = {
            appContainer.kidsModeHelper.onSecureSpaceAskPinCodeCanceled()
        },
        properties = PopupProperties(focusable = true),
        snackbarHost = { SnackbarHost(it) },
        scaffoldState = scaffoldState
    )
}

/**
 * Popup shown when no PIN exists, offering to send a mail. It covers the prompt, sending, sent and
 * error states: error adds a red line, sending adds the blocking overlay, and sent shows the same
 * popup while the top level shows the snackbar. Dismissing calls onSecureSpaceNoPinCodeCanceled.
 */
@Composable
private fun KidsOnboardingSecureSpaceNoPinCode(
    scaffoldState: ScaffoldState,
    appContainer: CommonSharedAppContainer
) {
    val isTabletLayout = CommonTools.isTabletLayout()
    val isLandscape = CommonTools.isLandscapeLayout()
    // Needed here to tell sending and error apart inside this one popup.
    val state = appContainer.kidsModeHelper.state.observeAsState()
    AuvioPopup(
        onDismissRequest = {
            appContainer.kidsModeHelper.onSecureSpaceNoPinCodeCanceled()
        },
        properties = PopupProperties(focusable = true),
        snackbarHost = { SnackbarHost(it) },
        scaffoldState = scaffoldState,
        content = {
            var boxSize by remember {
                // Same measured-size pattern as the PIN popup: the overlay height follows the
                // Column's height in pixels turned into dp.
                mutableStateOf(IntSize.Zero)
            }
            val density = LocalDensity.current
            Column(
                modifier = Modifier
                    .onGloballyPositioned {
                        // Reported before padding, so the size includes the 20 dp padding.
                        boxSize = it.size
                    }
                    .padding(20.dp)
                    .align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.kids_onboarding_send_mail_title),
                    color = Color.White,
                    fontFamily = montserratFonts,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 20.sp,
                    textAlign = TextAlign.Center,
                )
                Spacer(Modifier.height(20.dp))
                Text(
                    text = stringResource(R.string.kids_onboarding_send_mail_text),
                    color = Color.White,
                    fontFamily = montserratFonts,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Justify,
                )
                Spacer(Modifier.height(20.dp))
                // 264 dp wide on a tablet, full width otherwise; unlike the other popups,
                // isLandscape is read here but not used.
                KidsPopupButton(
                    if (isTabletLayout) Modifier.width(264.dp) else Modifier.fillMaxWidth(),
                    stringResource(R.string.kids_onboarding_send_mail_validate),
                    isActive = true,
                    isDefault = true,
                ) {
                    // The helper moves through the sending state, which shows the overlay, and
                    // then to sent or error.
                    appContainer.kidsModeHelper.onSecureSpaceNoPinCodeSendMail()
                }
                // Shown only in the error state; the send button stays above it.
                if (state.value is State.OnboardingSecureSpaceNoPinCodeError) {
                    Spacer(Modifier.height(17.dp))
                    Text(
                        text = stringResource(R.string.kids_onboarding_send_mail_error),
                        color = Color(0xFFCF6679),
                        fontFamily = montserratFonts,
                        fontWeight = FontWeight.Medium,
                        fontSize = 12.sp
                    )
                }
            }
            if (state.value == State.OnboardingSecureSpaceNoPinCodeSendingMail) {
                // Empêche de cliquer sur la view pendant le loading...
                Box(
                    modifier = Modifier
                        .pointerInput(Unit) {
                            // Same touch-blocking loop as the PIN popup: every change is consumed
                            // in the Initial pass until the Box is removed.
                            awaitPointerEventScope {
                                while (true) {
                                    awaitPointerEvent(PointerEventPass.Initial).changes.forEach { it.consume() }
                                }
                            }
                        }
                        .fillMaxWidth()
                        .height(with(density) { boxSize.height.toDp() })
                        .background(Color(0xA0000000)),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Centred over the dimmed area while the mail is being sent.
                    AuvioSpinner(
                        Modifier.align(Alignment.Center),
                    )
                }
            }
        }
    )
}

/**
 * PIN popup shown before leaving the kids space, shared by the ask, checking and error states of
 * that flow. Validating calls onLeaveSpaceAskPinCodeValidated, and dismissing calls
 * onLeaveSpaceAskPinCodeCanceled.
 */
@Composable
private fun KidsLeaveSpaceAskPinCode(
    parentalControlViewModel: ParentalControlViewModel,
    scaffoldState: ScaffoldState,
    appContainer: CommonSharedAppContainer,
) {
    // The leave flow mirrors the onboarding PIN popup but uses the LeaveSpace states and
    // onLeaveSpaceAskPinCodeValidated.
    val state = appContainer.kidsModeHelper.state.observeAsState()
    // Read with !! below, so it must already hold a value when this popup is composed.
    val canValidatePinCode =
        appContainer.kidsModeHelper.canValidatePinCode.observeAsState()
    // Starts from whatever state the view model already has; the effect below sets it to Idle once
    // the popup is shown.
    val initPinCodeResponse = parentalControlViewModel.state.observeAsState()
    // Resets the view model to Idle when the popup opens, so a reinitialisation message shown
    // later is not cleared by the next recomposition.
    LaunchedEffect(Unit) {
        parentalControlViewModel.updateState(ParentalControlViewModel.State.Idle)
    }

    AuvioPopup(
        content = {
            var boxSize by remember {
                mutableStateOf(IntSize.Zero)
            }
            val density = LocalDensity.current
            val focusManager = LocalSoftwareKeyboardController.current
            Column(
                modifier = Modifier
                    .onGloballyPositioned {
                        boxSize = it.size
                    }
                    .padding(20.dp)
                    .fillMaxWidth()
                    .align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.kids_leave_ask_pincode_title),
                    color = Color.White,
                    fontFamily = montserratFonts,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 20.sp,
                )
                Spacer(Modifier.height(23.dp))
                Text(
                    text = stringResource(R.string.kids_leave_ask_pincode_text),
                    color = Color.White,
                    fontFamily = montserratFonts,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.widthIn(max = 260.dp)
                )
                Spacer(Modifier.height(23.dp))
                Text(
                    text = stringResource(R.string.parental_control_your_pincode),
                    color = Color.White,
                    fontFamily = montserratFonts,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 14.sp,
                )
                Spacer(Modifier.height(13.dp))
                // Each keystroke goes to the helper together with the view model, as in the
                // onboarding PIN popup.
                KidsPinTextField(appContainer) {
                    appContainer.kidsModeHelper.onInputPinCodeChanged(
                        it,
                        parentalControlViewModel
                    )
                }
                Spacer(Modifier.height(29.dp))
                Text(
                    text = stringResource(R.string.parental_control_forgot_pin),
                    color = Color.White,
                    fontFamily = montserratFonts,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 14.sp
                )
                Spacer(Modifier.height(7.dp))
                Text(
                    text = stringResource(R.string.parental_control_reinit_pin),
                    color = yellow500,
                    fontFamily = montserratFonts,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 14.sp,
                    textDecoration = TextDecoration.Underline,
                    modifier = Modifier
                        .padding(top = 5.dp, bottom = 10.dp)
                        .clickable {
                            // Same reset as in the onboarding PIN popup: hide the keyboard, send
                            // the reinitialisation mail.
                            focusManager?.hide()
                            parentalControlViewModel.initiazePinCode()
                        }
                )
                Spacer(Modifier.height(20.dp))
                // Enabled by canValidatePinCode, like the onboarding PIN button.
                ParentalControlPinButton(
                    Modifier.width(200.dp),
                    stringResource(R.string.kids_leave_ask_pincode_validate),
                    canValidatePinCode.value!!
                ) {
                    // The overlay below shows once the helper's state becomes
                    // LeaveSpaceCheckingPinCode.
                    appContainer.kidsModeHelper.onLeaveSpaceAskPinCodeValidated()
                    focusManager?.hide()
                }
                // Only the leave-flow error state adds this line; the onboarding error state is
                // never routed to this popup.
                if (state.value is State.LeaveSpaceAskPinCodeError) {
                    Spacer(Modifier.height(17.dp))
                    Text(
                        text = stringResource(R.string.parental_control_pin_general_error),
                        color = Color(0xFFCF6679),
                        fontFamily = montserratFonts,
                        fontWeight = FontWeight.Medium,
                        fontSize = 12.sp
                    )
                }
                // Depends on the view model only, so it can show together with the PIN error line
                // above.
                if (initPinCodeResponse.value is ParentalControlViewModel.State.InitializedPinCode) {
                    Spacer(Modifier.height(17.dp))
                    Text(
                        text = stringResource(R.string.reinitialisation_email_was_sended),
                        color = Color(0xFF008937),
                        fontFamily = montserratFonts,
                        fontWeight = FontWeight.Medium,
                        fontSize = 12.sp
                    )
                }
                // Shares its string with the onboarding mail error.
                if (initPinCodeResponse.value is ParentalControlViewModel.State.InitializePinCodeError) {
                    Spacer(Modifier.height(17.dp))
                    Text(
                        text = stringResource(R.string.kids_onboarding_send_mail_error),
                        color = Color(0xFFCF6679),
                        fontFamily = montserratFonts,
                        fontWeight = FontWeight.Medium,
                        fontSize = 12.sp
                    )
                }
            }
            if (state.value == State.LeaveSpaceCheckingPinCode
                || initPinCodeResponse.value == ParentalControlViewModel.State.InitializingPinCode
            ) {
                // Empêche de cliquer sur la view pendant le loading...
                Box(
                    modifier = Modifier
                        .pointerInput(Unit) {
                            // Same touch-blocking loop: events are consumed in the Initial pass
                            // until the overlay leaves composition.
                            awaitPointerEventScope {
                                while (true) {
                                    awaitPointerEvent(PointerEventPass.Initial).changes.forEach { it.consume() }
                                }
                            }
                        }
                        .fillMaxWidth()
                        .height(with(density) { boxSize.height.toDp() })
                        .background(Color(0xA0000000)),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Shown while the leave-flow PIN is checked or a reset mail is being sent.
                    AuvioSpinner(
                        Modifier.align(Alignment.Center),
                    )
                }
            }
        },
        onDismissRequest = {
            appContainer.kidsModeHelper.onLeaveSpaceAskPinCodeCanceled()
        },
        properties = PopupProperties(focusable = true),
        snackbarHost = { SnackbarHost(it) },
        scaffoldState = scaffoldState
    )
}


/**
 * Text field pour le pin code de l'espace kids
 */
@Composable
private fun KidsPinTextField(appContainer: CommonSharedAppContainer, onValueChange: (String) -> Unit) {
    // The initial "" keeps the field empty, not null, until inputPinCode first emits. The value
    // shown is always the helper's stored input, so what the field displays depends on what
    // onInputPinCodeChanged stores.
    val pinCodeInput by appContainer.kidsModeHelper.inputPinCode.observeAsState("")

    BasicPinTextField(pinCodeInput, onValueChange)
}

/**
 * Passes modifier, text and onClick to AuvioButton, with isDefault used as its enabled flag.
 */
@Composable
private fun KidsPopupButton(
    modifier: Modifier = Modifier,
    text: String,
    isActive: Boolean = false,
    isDefault: Boolean = true,
    onClick: () -> Unit,
) {
    AuvioButton(
        modifier = modifier,
        text = text,
        enabled = isDefault,
        onClick = onClick
    )
}
