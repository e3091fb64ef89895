/*
 * Draws a TV login flow in Compose, with a logo and title header above one of three screens chosen
 * by the `screen` state: email entry, password entry and resend email. The email and password text
 * states are created above the screen switch, so one value carries across screens: the password
 * screen shows the email typed earlier, and the resend screen builds its initial text from it. The
 * caller owns the three error flags; this code reads them to colour field borders and hands them,
 * with the fragment, view and keyboard controller, to the handler objects that react to typing,
 * keys and IME actions. Each screen creates its own FocusRequesters and uses a `LaunchedEffect` to
 * set the starting focus whenever that screen is entered. A blocking loader is drawn while the
 * fragment view model's progress LiveData is true.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusOrder
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnemex.ethanol.common.ui.components.TVLoginScreen
import com.velnemex.ethanol.common.ui.components.BlockingLoading
import com.velnemex.ethanol.common.ui.components.AuvioTvButton
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.theme.black
import com.velnemex.ethanol.common.ui.theme.black_0
import com.velnemex.ethanol.common.ui.theme.red500
import com.velnemex.ethanol.common.ui.theme.yellow500
import com.velnemex.ethanol.user.components.tv.TogglePassword
import com.velnemex.ethanol.user.R

/**
 * Holds the fragment, view, keyboard controller and shared states that every handler needs, so the
 * composable body takes only padding. The screen switch reads `screen`, which is never written
 * here. The error flags are `MutableState`, so a handler that writes them triggers recomposition
 * and the border colour changes.
 */
internal class LoginEmailFragmentContent(
    private val fragment: LoginEmailFragment,
    private val screen: State<TVLoginScreen>,
    private val isEmailError: MutableState<Boolean>,
    private val keyboardController: SoftwareKeyboardController?,
    private val view: ComposeView,
    private val isPasswordError: MutableState<Boolean>,
    private val isResendEmailError: MutableState<Boolean>
) {
    /**
     * Marked `operator`, so a caller runs an instance like a composable function call, for example
     * `content(padding)`.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Declared outside the `when`, so the same saved state stays alive as the screen changes.
        // Text typed on the email screen is still here when the password branch reads
        // `email.value`.
        val email = rememberSaveable(init = LoginEmailEmailInit)
        // Saved at this level for the same reason, so the typed password survives a switch to the
        // resend screen and back.
        val password = rememberSaveable(init = LoginEmailPasswordInit)

        // The header comes first and the active screen follows below it. The loader is emitted
        // after this Column as a sibling, so the caller's layout decides where it appears.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Both header children are aligned inside one full-width Box with a 40dp inset on each
            // side, so the logo sits top-left and the title sits top-right on the same band.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 40.dp, end = 40.dp)
            ) {
                // A null content description marks the logo as decorative for accessibility
                // services.
                Image(
                    painter = painterResource(id = R.drawable.logo),
                    contentDescription = null,
                    modifier = Modifier
                        .width(87.dp)
                        .height(31.5.dp)
                        .align(Alignment.TopStart)
                )

                Text(
                    text = stringResource(id = R.string.title_tv),
                    modifier = Modifier
                        .align(Alignment.TopEnd),
                    color = Color.White,
                    fontSize = 30.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = montserratFonts,
                    textAlign = TextAlign.End
                )
            }

            // Reading `screen.value` during composition subscribes this block, so a change from
            // outside recomposes into the other branch. Any value not listed falls to the empty
            // `else`, which leaves only the header.
            when (screen.value) {
                TVLoginScreen.EmailScreen -> {
                    // Both requesters are remembered inside this branch. Leaving the email screen
                    // discards them, and coming back creates fresh ones that the effect below
                    // focuses again.
                    val focusRequester = remember { FocusRequester() }
                    val emailFocusRequester = remember { FocusRequester() }

                    Spacer(modifier = Modifier.height(60.dp))

                    Text(
                        text = stringResource(id = R.string.login_tv_email_message),
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.White,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = montserratFonts,
                        textAlign = TextAlign.Center
                    )

                    Spacer(modifier = Modifier.height(20.dp))

                    // Uses a 20sp line height. The resend field uses 30sp, and the password field
                    // sets none.
                    val textFieldStyle = TextStyle(
                        color = black,
                        fontSize = 16.5.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = montserratFonts,
                        lineHeight = 20.sp
                    )

                    Row(
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier
                            .padding(top = 20.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // Shows only `email.value`, so every edit reaches the screen only through
                        // `EmailChangeHandler`, which also gets the error flag. The key handler
                        // gets `focusRequester`, the same requester given to the button below, so
                        // it can send focus from the field to the button. The border is red only
                        // while `isEmailError` is true.
                        TextField(
                            value = email.value,
                            onValueChange = EmailChangeHandler(email, isEmailError),
                            modifier = Modifier
                                .width(331.dp)
                                .height(55.dp)
                                .focusRequester(emailFocusRequester)
                                .onKeyEvent(EmailScreenKeyHandler(keyboardController, focusRequester, fragment))
                                .border(
                                    width = 3.dp,
                                    color = if (isEmailError.value) red500 else black_0,
                                    shape = MaterialTheme.shapes.small
                                ),
                            enabled = true,
                            textStyle = textFieldStyle,
                            shape = RoundedCornerShape(7.dp),
                            colors = TextFieldDefaults.textFieldColors(
                                backgroundColor = Color.White,
                                focusedIndicatorColor = Color.Transparent,
                                unfocusedIndicatorColor = Color.Transparent
                            ),
                            singleLine = true,
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Email,
                                imeAction = ImeAction.Go
                            ),
                            keyboardActions = KeyboardActions(
                                onGo = EmailNextActionHandler(
                                    keyboardController = keyboardController,
                                    view = view,
                                    fragment = fragment,
                                    email = email,
                                    isEmailError = isEmailError
                                )
                            )
                        )
                    }

                    Spacer(modifier = Modifier.height(44.dp))

                    Row(
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // The button and the IME Go action use different handler classes but get
                        // the same five arguments, so either path works on the same email and
                        // error state.
                        AuvioTvButton(
                            text = stringResource(id = R.string.login_tv_button_validation_mail),
                            onClick = EmailSubmitHandler(
                                keyboardController = keyboardController,
                                view = view,
                                fragment = fragment,
                                email = email,
                                isEmailError = isEmailError
                            ),
                            modifier = Modifier
                                .width(266.dp)
                                .height(41.dp),
                            focusRequester = focusRequester
                        )
                    }

                    // With a `Unit` key the effect runs once each time this branch enters
                    // composition. It runs after the composition that attached
                    // `emailFocusRequester` to the field, which is when asking that requester for
                    // focus can succeed.
                    LaunchedEffect(Unit) {
                        focusEmailField(emailFocusRequester)
                    }
                }
                // Password screen: it shows the email chosen earlier, then a password field with a
                // visibility toggle, a submit button and a forgot-password link, all linked for
                // D-pad movement.
                TVLoginScreen.PasswordScreen -> {
                    // Shared by the field's focus order (down), by the field's key handler and by
                    // the submit button, which registers it. All three therefore point at the same
                    // button.
                    val enterButtonFocusRequester = remember { FocusRequester() }

                    Spacer(modifier = Modifier.height(50.dp))

                    // Displays the shared email state read-only, so this shows what was typed on
                    // the email screen.
                    Text(
                        text = email.value,
                        modifier = Modifier.fillMaxWidth(),
                        color = yellow500,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = montserratFonts,
                        textAlign = TextAlign.Center
                    )

                    Spacer(modifier = Modifier.height(30.dp))

                    Text(
                        text = "Entrez votre mot de passe",
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.White,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = montserratFonts,
                        textAlign = TextAlign.Center
                    )

                    Spacer(modifier = Modifier.height(10.dp))

                    // Password
                    val passwordVisible = rememberSaveable(init = LoginEmailPasswordVisibleInit)
                    // This local shadows the constructor property of the same name. Within this
                    // branch the key handler, IME action, submit button and focus effect all get
                    // the current composition value, while the other screens use the one passed to
                    // the constructor.
                    val keyboardController = LocalSoftwareKeyboardController.current

                    val passwordFieldStyle = TextStyle(
                        color = black,
                        fontSize = 16.5.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = montserratFonts
                    )

                    // `createRefs` returns several requesters from one `remember`. They are
                    // unpacked here into the field's requester and the toggle's requester.
                    val (passwordFocusRequester, toggleFocusRequester) = remember { FocusRequester.createRefs() }

                    // The toggle sits in the same centred Row as the field, 14dp to its right,
                    // which matches the `right` focus link set on the field.
                    Row(
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // The visible text comes only from `password.value`, and
                        // `LoginEmailPasswordChanged` gets both that state and the password error
                        // flag. The Send IME action goes to `PasswordDoneHandler` with the email
                        // state as well, since a login needs both values.
                        TextField(
                            value = password.value,
                            onValueChange = LoginEmailPasswordChanged(password, isPasswordError),
                            modifier = Modifier
                                .width(331.dp)
                                .height(55.dp)
                                .focusRequester(passwordFocusRequester)
                                .focusOrder {
                                    // D-pad right from the field moves to the visibility toggle.
                                    right = toggleFocusRequester
                                    // D-pad down skips the toggle and goes straight to the submit
                                    // button.
                                    down = enterButtonFocusRequester
                                }
                                .onKeyEvent(
                                    PasswordKeyHandler(
                                        keyboardController,
                                        toggleFocusRequester,
                                        enterButtonFocusRequester,
                                        fragment
                                    )
                                )
                                .border(
                                    width = 3.dp,
                                    color = if (isPasswordError.value) red500 else black_0,
                                    shape = MaterialTheme.shapes.small
                                ),
                            enabled = true,
                            textStyle = passwordFieldStyle,
                            shape = RoundedCornerShape(7.dp),
                            colors = TextFieldDefaults.textFieldColors(
                                backgroundColor = Color.White,
                                focusedIndicatorColor = Color.Transparent,
                                unfocusedIndicatorColor = Color.Transparent
                            ),
                            singleLine = true,
                            keyboardOptions = KeyboardOptions(
                                autoCorrect = false,
                                keyboardType = KeyboardType.Password,
                                imeAction = ImeAction.Send
                            ),
                            keyboardActions = KeyboardActions(
                                onSend = PasswordDoneHandler(
                                    view = view,
                                    keyboardController = keyboardController,
                                    fragment = fragment,
                                    password = password,
                                    passwordError = isPasswordError,
                                    email = email
                                )
                            ),
                            visualTransformation = if (passwordVisible.value) {
                                // When `passwordVisible` is true the characters are shown as
                                // typed.
                                VisualTransformation.None
                            } else {
                                // Otherwise each character is masked. A new transformation object
                                // is made on each recomposition while the text stays hidden.
                                PasswordVisualTransformation()
                            }
                        )

                        Spacer(modifier = Modifier.width(14.dp))

                        // Gets the toggle requester, so the field's `right` link lands here. Its
                        // click handler gets the `passwordVisible` state that chooses the
                        // transformation above, and its back action is bound to the fragment, the
                        // same back action the forgot-password link uses.
                        TogglePassword(
                            modifier = Modifier
                                .width(24.dp)
                                .height(55.dp),
                            requester = toggleFocusRequester,
                            onBack = LoginEmailBackAction(fragment),
                            onClick = LoginEmailTogglePasswordVisible(passwordVisible)
                        )

                        // Placed inside the Row but keyed on `Unit`, so it runs once each time the
                        // password screen enters composition. It gets the field's requester and
                        // the local keyboard controller to set the starting focus.
                        LaunchedEffect(Unit, block = LoginEmailFocusPassword(passwordFocusRequester, keyboardController))
                    }

                    Spacer(modifier = Modifier.height(44.dp))

                    Row(
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // Given the same values as the IME Send handler (view, controller,
                        // fragment, password, error flag, email), so the button and the keyboard
                        // action submit the same state.
                        AuvioTvButton(
                            text = stringResource(id = R.string.login_tv_button_validation),
                            onClick = LoginEmailSubmitLogin(
                                view,
                                keyboardController,
                                fragment,
                                password,
                                isPasswordError,
                                email
                            ),
                            modifier = Modifier
                                .width(266.dp)
                                .height(41.dp)
                                .focusOrder {
                                    // D-pad up from the button goes to the toggle, not back to the
                                    // field.
                                    up = toggleFocusRequester
                                },
                            focusRequester = enterButtonFocusRequester
                        )
                    }

                    Spacer(modifier = Modifier.height(9.dp))
                    Row(
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // The link is built by the fragment, which also supplies the action that
                        // opens the resend screen. It shares the fragment-bound back action with
                        // the toggle.
                        fragment.ForgotPasswordLink(
                            title = stringResource(id = R.string.login_tv_forgot_password_link),
                            onClick = LoginEmailShowResendScreen(fragment),
                            onBack = LoginEmailBackAction(fragment),
                            modifier = Modifier
                                .width(266.dp)
                                .height(41.dp),
                        )
                    }
                }
                // Resend screen: one email field and a button, with the same layout and focus
                // pattern as the email screen but its own error flag.
                TVLoginScreen.ResendEmailScreen -> {
                    val focusRequester = remember { FocusRequester() }
                    val emailFocusRequester = remember { FocusRequester() }

                    Spacer(modifier = Modifier.height(60.dp))

                    Text(
                        text = stringResource(id = R.string.login_tv_resend_email_message),
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.White,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = montserratFonts,
                        textAlign = TextAlign.Center
                    )

                    Spacer(modifier = Modifier.height(20.dp))

                    // Unlike the email and password states, this saved state sits inside the
                    // branch, so it is dropped on leaving this screen and built again on the next
                    // entry. Its initialiser is given the shared email state to start from.
                    val resendEmail = rememberSaveable(init = LoginEmailResendTextInit(email))

                    // Same as the email field's style except for a 30sp line height.
                    val textFieldStyle = TextStyle(
                        color = black,
                        fontSize = 16.5.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = montserratFonts,
                        lineHeight = 30.sp
                    )

                    Row(
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier
                            .padding(top = 20.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // The key handler gets the button's `focusRequester`, as on the email
                        // screen, so focus can move from the field to the resend button. The Send
                        // IME action and the border both use `isResendEmailError`, which is
                        // separate from the login email flag.
                        TextField(
                            value = resendEmail.value,
                            onValueChange = LoginEmailResendTextChanged(isResendEmailError, resendEmail),
                            modifier = Modifier
                                .width(331.dp)
                                .height(55.dp)
                                .focusRequester(emailFocusRequester)
                                .onKeyEvent(LoginEmailKeyHandler(keyboardController, focusRequester, fragment))
                                .border(
                                    width = 3.dp,
                                    color = if (isResendEmailError.value) red500 else black_0,
                                    shape = MaterialTheme.shapes.small
                                ),
                            enabled = true,
                            textStyle = textFieldStyle,
                            shape = RoundedCornerShape(7.dp),
                            colors = TextFieldDefaults.textFieldColors(
                                backgroundColor = Color.White,
                                focusedIndicatorColor = Color.Transparent,
                                unfocusedIndicatorColor = Color.Transparent
                            ),
                            singleLine = true,
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Email,
                                imeAction = ImeAction.Send
                            ),
                            keyboardActions = KeyboardActions(
                                onSend = LoginEmailResendSubmit(
                                    keyboardController = keyboardController,
                                    view = view,
                                    fragment = fragment,
                                    textState = resendEmail,
                                    isResendEmailErrorState = isResendEmailError
                                )
                            )
                        )
                    }

                    Spacer(modifier = Modifier.height(44.dp))

                    Row(
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // The click handler gets the resend text state and its error flag, the
                        // same state the IME Send action uses, so both start the resend from one
                        // value.
                        AuvioTvButton(
                            text = stringResource(id = R.string.login_tv_button_resend_mail),
                            onClick = ResendEmailClickHandler(
                                keyboardController = keyboardController,
                                view = view,
                                fragment = fragment,
                                text = resendEmail,
                                isResendEmailError = isResendEmailError
                            ),
                            modifier = Modifier
                                .width(266.dp)
                                .height(41.dp),
                            focusRequester = focusRequester
                        )
                    }

                    // Runs once each time the resend screen enters composition, after the field
                    // and button have attached their requesters.
                    LaunchedEffect(Unit) {
                        // Gets both requesters and the resend text, so the helper can choose where
                        // the starting focus goes from the current text.
                        focusResendField(emailFocusRequester, focusRequester, resendEmail)
                    }
                }
                else -> {}
            }
        }
        // `observeAsState(false)` gives false until the LiveData emits, so no loader is drawn
        // before the first value. The `by` delegate reads the state here, so each emission
        // recomposes this function.
        val displayLoader by fragment.viewModel.displayProgressBar.observeAsState(false)
        if (displayLoader) {
            // Emitted outside the screen switch, so it can appear over any of the three screens
            // while loading.
            BlockingLoading()
        }
    }
}
