/*
 * Builds the Compose screens for a sign-in and registration flow driven by a RegisterViewModel.
 * The view model's currentScreen decides the title, subtitle, which inputs and buttons appear, and
 * whether social sign-in and the marketing panel show. RegisterScreen collects the view model's
 * eventFlow once through RegisterScreenEventCollector. It shares a ShowErrors state with the body
 * so field errors reach ShowBodyScreen, and it draws a snackbar host and an input-blocking
 * progress overlay above the content. User input flows back through updateFormData and onEvent,
 * and buttons or the keyboard's Next action go through onMainButton, which maps a button type to a
 * UserAction.
 */
package com.velnemex.ethanol.user.ui.mobile

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.consumeAllChanges
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.model.util.FormDataInput
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.ui.components.AuvioButton
import com.velnemex.ethanol.common.ui.components.AuvioInputDateField
import com.velnemex.ethanol.common.ui.components.AuvioSpinner
import com.velnemex.ethanol.common.ui.components.AuvioTextField
import com.velnemex.ethanol.common.ui.components.DefaultSnackbar
import com.velnemex.ethanol.common.ui.components.InfoType
import com.velnemex.ethanol.common.ui.components.LabelledRadioButton
import com.velnemex.ethanol.common.ui.components.SignUpInfoView
import com.velnemex.ethanol.common.ui.components.TextDivider
import com.velnemex.ethanol.common.ui.components.annotatedStringResource
import com.velnemex.ethanol.common.ui.components.mobile.ScreenOverlay
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.ui.theme.grey300
import com.velnemex.ethanol.common.ui.theme.grey400
import com.velnemex.ethanol.common.ui.theme.grey600
import com.velnemex.ethanol.user.R
import com.velnemex.ethanol.user.components.common.LogoSection
import com.velnemex.ethanol.user.components.common.SocialRegisterButton
import com.velnemex.ethanol.user.ui.MarketingPart
import com.velnemex.ethanol.user.ui.mobile.util.Screen
import com.velnemex.ethanol.user.ui.mobile.util.UserAction
import com.velnemex.ethanol.user.ui.mobile.util.openLogin
import com.velnemex.ethanol.user.ui.mobile.util.openRegister
import com.velnemex.farkit.log.Log
import com.velnemex.gigya.SocialNetwork
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Date

/**
 * Log tag used by ShowBodyScreen when an input's data type has no matching form field.
 */
const val TAG = "RegisterScreen"

/**
 * These link constants are passed as format arguments to annotatedStringResource, or opened
 * directly in a browser. The access-condition text uses the contact, cookies and charter links,
 * and the consent checkbox label uses the CGU and user-agreement links.
 */
const val URL_USER_AGREEMENT = "https://www.media.example/contrat-d-utilisation"

const val URL_CHARTER = "https://www.media.example/charte"

const val URL_COOKIES = "https://www.media.example/cookies"

const val URL_CGU = "https://www.media.example/cgu/"

const val URL_CONTACT_US = "https://www.media.example/contactez-nous"

@Preview("RegisterScreen Mobile")
@Composable
fun previewRegisterScreen() {
    AuvioTheme(true) {
    }
}

/**
 * Every parameter is nullable. A null viewModel skips event collection and the progress overlay,
 * and a null navController makes dismissing the overlay do nothing.
 */
@Composable
fun RegisterScreen(
    navController: NavController? = null,
    viewModel: RegisterViewModel? = null,
    appContainer: CommonSharedAppContainer? = null,
) {

    val scaffoldState = rememberScaffoldState()
    val scope = rememberCoroutineScope()
    // Passed to RegisterScreenBody as its vertical padding.
    val verticalPadding = 0.dp

    // This one state object goes both to the event collector and to RegisterScreenBody, so a value
    // the collector stores here reaches the body on the next recomposition.
    var errorState = remember {
        mutableStateOf<RegisterViewModel.UIEvent.ShowErrors?>(null)
    }

    // Strings are resolved here because stringResource is composable and can't run inside the
    // collector's coroutine, so the collector receives plain strings.
    val changePasswordSuccessfully = stringResource(R.string.change_password_successful)
    val verificationEmailWasSended = stringResource(R.string.verification_email_was_sended)
    val messageReinitialisationEmailWasSended = stringResource(R.string.reinitialisation_email_was_sended)
    val tabLayout = CommonTools.isTabLayout()

    val context = LocalContext.current

    // The constant key starts the effect once when the screen enters composition; recomposition
    // doesn't restart it. collect suspends for as long as the screen stays composed and is
    // cancelled when it leaves.
    LaunchedEffect(key1 = true) {
        viewModel?.eventFlow?.collect(
            RegisterScreenEventCollector(
                viewModel, context, messageReinitialisationEmailWasSended, scope, navController, errorState,
                scaffoldState, verificationEmailWasSended, changePasswordSuccessfully
            )
        )
    }

    Scaffold(
        scaffoldState = scaffoldState,
        snackbarHost = { scaffoldState.snackbarHostState },
        content = { contentPadding ->
            Box(
                modifier = Modifier.fillMaxSize(),
            ) {

                // Dismissing the overlay pops the back stack through the nav controller.
                ScreenOverlay(
                    onDismissRequest = {
                        navController?.popBackStack()
                    },
                    dialogName = "RegisterOrLogin"

                ) {
                    RegisterScreenBody(navController, viewModel, context, tabLayout, verticalPadding, errorState)
                }

                // Snackbars queued on the scaffold's host state, including those from
                // showSnackbar, are drawn here at the bottom of the Box.
                DefaultSnackbar(
                    snackbarHostState = scaffoldState.snackbarHostState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter),
                    false,
                    onDismiss = {
                        scaffoldState.snackbarHostState.currentSnackbarData?.dismiss()
                    }
                )

                // Drawn last in the Box so it lies on top of the overlay and snackbar.
                // observeAsState(false) keeps it hidden until the LiveData emits true.
                viewModel?.let {
                    val displayProgressBar by it.displayProgressBar.observeAsState(false)
                    if (displayProgressBar) {
                        Box(
                            modifier = Modifier
                                .pointerInput(Unit) {
                                    // Blocks all pointer events so they don't reach the views underneath.
                                    awaitPointerEventScope {
                                        // The loop has no exit of its own; it ends when the
                                        // pointerInput coroutine is cancelled as the Box leaves
                                        // composition once displayProgressBar turns false.
                                        while (true) {
                                            awaitPointerEvent().changes.forEach { change -> change.consumeAllChanges() }
                                        }
                                    }
                                }
                                .fillMaxSize()
                                .background(color = Color(0xA0000000))
                        ) {
                            AuvioSpinner(modifier = Modifier.align(Alignment.Center))
                        }
                    }
                }
            }
        }
    )
}

/**
 * snackbarHostState.showSnackbar suspends until the snackbar is dismissed or times out, so it runs
 * in its own coroutine and this call returns at once. The host shows queued messages one after
 * another.
 */
internal fun CoroutineScope.showSnackbar(scaffoldState: ScaffoldState, message: String) {
    launch {
        scaffoldState.snackbarHostState.showSnackbar(
            message = message,
        )
    }
}

/**
 * LoginScreen, RegisterScreen and RegisterOrLoginScreen get 657 dp. A null screen, or any other
 * screen, falls to the else branch and gets 328 dp.
 */
fun getBodyWidth(screen: Screen?): Dp {
    val registerOrLoginBodyWidth = 657.dp
    val contactUsBodyWidth = 328.dp
    return when (screen) {
        is Screen.LoginScreen -> registerOrLoginBodyWidth
        is Screen.RegisterScreen -> registerOrLoginBodyWidth
        is Screen.RegisterOrLoginScreen -> registerOrLoginBodyWidth
        else -> contactUsBodyWidth
    }
}

/**
 * Shows the access-conditions legal text with embedded links. A tap passes the tapped character
 * offset, together with the annotated text, to CommonTools.clickableText.
 */
@Composable
fun AccessCondition(currentScreen: Screen) {
    val context = LocalContext.current
    val annotatedAccessConditionText = annotatedStringResource(
        id = R.string.register_access_condition,
        forceColor = Color.White,
        URL_CONTACT_US, URL_COOKIES, URL_CHARTER
    )
    val tabLayout = CommonTools.isTabLayout()
    val textStyleModifier = Modifier
        .padding(top = 36.dp, bottom = 45.dp)
        .let {
            // In the tablet layout the text takes the same fixed width as the form body for this
            // screen; on a phone it fills the width.
            if (tabLayout) it.width(getBodyWidth(currentScreen)) else it.fillMaxWidth()
        }

    ClickableText(
        text = annotatedAccessConditionText,
        modifier = textStyleModifier,
        style = (AuvioTheme.typography.legal).merge(TextStyle(color = MaterialTheme.colors.onSurface, textAlign = TextAlign.Center)),
        onClick = { position: Int ->
            CommonTools.clickableText(annotatedAccessConditionText, null, position, context)
        }
    )
}

/**
 * Lays out the logo, title, optional social sign-in and the form for the view model's current
 * screen. A null viewModel or screen falls back to the default title and subtitle resources. On a
 * phone the form sits above the marketing part; on a tablet the marketing part sits to the left of
 * the form in a row.
 */
@Composable
fun ShowCardScreen(viewModel: RegisterViewModel?, spacedByValue: Dp, navController: NavController?, textFieldErrors: RegisterViewModel.UIEvent.ShowErrors?) {
    val context = LocalContext.current
    val state = viewModel?.currentScreen?.value
    val titleText = stringResource(state?.title ?: R.string.title_mobile)
    val subtitleText = stringResource(state?.subtitle ?: R.string.register_or_login_subtitle_mobile)

    val tabLayout = CommonTools.isTabLayout()
    val accessCondition = state?.showAccessCondition
    val bodyModifier = Modifier
        .fillMaxWidth()
        .padding(start = 16.dp, top = 20.dp, end = 16.dp)

    // Declared once so both layout branches below render the same content.
    @Composable
    fun FormBody() {
        val context = LocalContext.current
        LogoSection(tintColor = ColorFilter.tint(MaterialTheme.colors.secondary))
        Spacer(modifier = Modifier.height(11.dp))

        Text(
            text = titleText.uppercase(),
            style = MaterialTheme.typography.h1,
            fontWeight = FontWeight.ExtraBold,
            fontSize = 24.sp

        )
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = subtitleText, fontSize = 14.sp, textAlign = TextAlign.Center, color = grey400
        )

        Spacer(modifier = Modifier.height(12.dp))
        // Comparing with true treats a null viewModel as false, so the social buttons and divider
        // are hidden when there is no view model.
        if (viewModel?.currentScreen?.value?.showContinueWithSocialLogin == true) {
            SocialRegisterButton(
                "Facebook",
                R.drawable.ic_facebook,
                onClick = { viewModel?.socialLogin(context, SocialNetwork.FACEBOOK) },
            )

            Spacer(modifier = Modifier.height(8.dp))

            SocialRegisterButton(
                "Google",
                R.drawable.ic_google,
                onClick = { viewModel?.socialLogin(context, SocialNetwork.GOOGLE) },
            )

            Spacer(modifier = Modifier.height(18.dp))

            TextDivider(
                text = stringResource(R.string.register_or_login_divider),
                textColor = grey300,
                lineColor = grey600,
            )
        }
        // Without a view model only placeholder fields are shown, and their handlers do nothing.
        if (viewModel != null) {
            ShowBodyScreen(context, viewModel, navController, textFieldErrors)
        } else {
            AuvioTextField(
                onValueChange = {
                },
                label = stringResource(R.string.email_text_input_label),
                value = ""
            )
            AuvioButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.login_button_existing_account),
                enabled = true,
                onClick = { },
            )
            AuvioButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.start_register_button_title),
                onClick = { },
            )
        }
    }

    if (tabLayout.not()) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(30.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = bodyModifier,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                FormBody()
            }
            if (accessCondition == true) {
                MarketingPart()
            }
        }
    } else {
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Min)
        ) {
            if (accessCondition == true) {
                // The marketing panel shares the row width by weight with the form but is held
                // between 100 and 329 dp wide.
                MarketingPart(Modifier.widthIn(min = 100.dp, max = 329.dp).weight(1f).fillMaxHeight())
            }
            Column(
                modifier = bodyModifier.weight(1f).padding(bottom = 100.dp),
                verticalArrangement = Arrangement.spacedBy(spacedByValue),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                FormBody()
            }
        }
    }
}

/**
 * Renders the current screen's inputs, the required-field legend, the error banner, the buttons
 * and the bottom links. It keeps a local copy of the errors so that editing a field clears that
 * field's error without touching the ShowErrors value passed in.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ShowBodyScreen(
    context: Context,
    viewModel: RegisterViewModel,
    navController: NavController?,
    textFieldErrors: RegisterViewModel.UIEvent.ShowErrors?,
) {
    val currentScreen = viewModel.currentScreen.value
    val keyboardController = LocalSoftwareKeyboardController.current

    // Each new ShowErrors value resets this state; removeFieldError writes it afterwards.
    val errorStateValue = remember(textFieldErrors) {
        mutableStateOf(textFieldErrors)
    }

    // Errors are matched by the runtime class name of their input. For example, typing in the
    // Email field drops every error whose input has the Email class and keeps the rest. When the
    // state is null it stays null.
    fun removeFieldError(key: String) {
        errorStateValue.value = errorStateValue.value?.let { error ->
            error.copy(errors = error.errors.filterNot { errorData ->
                errorData.input.javaClass.toString() == key
            }.toMutableList())
        }
    }

    // The asterisk legend and its two 21 dp spacers appear only when at least one input is
    // required; otherwise a single 9 dp spacer is used.
    if (currentScreen.inputs.any { input -> input.isRequired }) {
        Spacer(modifier = Modifier.height(21.dp))

        Text(
            text = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = MaterialTheme.colors.primary,
                        fontSize = 14.sp
                    )
                ) { append("* ") }
                append(stringResource(R.string.required_field))
            },
            modifier = Modifier.fillMaxWidth(),
            fontSize = 12.sp,
        )
        Spacer(modifier = Modifier.height(21.dp))
    } else {
        Spacer(modifier = Modifier.height(9.dp))
    }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(22.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Each input starts from default keyboard options, which the branch for its data type then
        // adjusts. fieldKey uses the same class-name key that removeFieldError matches on.
        currentScreen.inputs.forEach { input ->
            var keyboardOptions = KeyboardOptions.Default
            val fieldKey = input.dataInput.javaClass.toString()
            // Takes the message of the first error for this field, or null when the field has no
            // error.
            val errorRes = errorStateValue.value?.errors?.firstOrNull { error ->
                error.input.javaClass.toString() == fieldKey
            }?.messageRes

            when (input.type) {
                Screen.InputType.Text -> {
                    val currentValue = when (input.dataInput) {
                        is FormDataInput.Email -> {
                            keyboardOptions = keyboardOptions.copy(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next)
                            viewModel.formData.value.email.state.value
                        }
                        is FormDataInput.Firstname -> {
                            keyboardOptions = keyboardOptions.copy(imeAction = ImeAction.Next)
                            viewModel.formData.value.firstname.state.value
                        }
                        is FormDataInput.Lastname -> {
                            keyboardOptions = keyboardOptions.copy(imeAction = ImeAction.Next)
                            viewModel.formData.value.lastname.state.value
                        }
                        is FormDataInput.Password -> {
                            keyboardOptions = keyboardOptions.copy(keyboardType = KeyboardType.Password, imeAction = ImeAction.Next)
                            viewModel.formData.value.password.state.value
                        }
                        is FormDataInput.ConfirmPassword -> {
                            keyboardOptions = keyboardOptions.copy(keyboardType = KeyboardType.Password, imeAction = ImeAction.Next)
                            viewModel.formData.value.confirmPassword.state.value
                        }
                        is FormDataInput.OldPassword -> {
                            keyboardOptions = keyboardOptions.copy(keyboardType = KeyboardType.Password, imeAction = ImeAction.Next)
                            viewModel.formData.value.oldPassword.state.value
                        }
                        is FormDataInput.Location -> {
                            keyboardOptions = keyboardOptions.copy(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next)
                            viewModel.formData.value.location.state.value
                        }
                        else -> {
                            Log.e(TAG, "Unknown " + input.dataInput)
                            ""
                        }
                    }
                    // Read here because the onNext callback below is not composable and can't look
                    // up the focus manager itself.
                    val localFocus = LocalFocusManager.current

                    // On each change the field's error is cleared first, then the new value goes
                    // to updateFormData.
                    AuvioTextField(
                        label = stringResource(input.label),
                        value = currentValue,
                        hint = input.hint?.let { stringResource(id = it) },
                        isRequired = input.isRequired,
                        detailedHint = input.detailedHint,
                        keyboardOptions = keyboardOptions,
                        errorRes = errorRes,
                        keyboardActions = KeyboardActions(
                            onNext = {
                                if ((input.dataInput is FormDataInput.ConfirmPassword).not() && ((input.dataInput is FormDataInput.Password).not() || (currentScreen is Screen.ChangePasswordScreen))) {
                                    // Focus moves to the next field for every input except
                                    // ConfirmPassword. Password also moves on, but only on
                                    // ChangePasswordScreen. For example, Next on Password in
                                    // LoginScreen goes to the else branch.
                                    localFocus.moveFocus(focusDirection = FocusDirection.Next)
                                } else {
                                    // Pressing Next on a last field submits the form with the
                                    // screen's main button type, as if the main button were
                                    // tapped.
                                    keyboardController?.hide()
                                    onMainButton(keyboardController, currentScreen, viewModel, context)
                                }
                            }
                        ),
                        onValueChange = { value: String ->
                            removeFieldError(fieldKey)
                            viewModel.updateFormData(input.dataInput, value)
                        },
                    )
                }

                Screen.InputType.Date -> {
                    // The date field follows the same pattern: clear its error, then pass the
                    // picked Date, which may be null, to updateFormData.
                    AuvioInputDateField(
                        label = stringResource(input.label),
                        value = viewModel.formData.value.birthday.state.value,
                        errorRes = errorRes,
                        onValueChange = { date: Date? ->
                            removeFieldError(fieldKey)
                            viewModel.updateFormData(input.dataInput, date)
                        },
                    )
                }

                Screen.InputType.CheckBox -> {
                    // The consent label's format arguments are the CGU link and the user-agreement
                    // link, in that order.
                    val consentLabel = annotatedStringResource(
                        input.label,
                        MaterialTheme.colors.primary,
                        URL_CGU, URL_USER_AGREEMENT
                    )
                    // A tap clears the consent error and flips the consent state directly on the
                    // form data rather than going through updateFormData.
                    LabelledRadioButton(
                        modifier = Modifier.padding(
                            start = 0.dp,
                            top = 12.dp,
                            end = 0.dp,
                            bottom = 0.dp
                        ),
                        text = consentLabel,
                        selected = viewModel.formData.value.consent.state.value,
                        textColor = MaterialTheme.colors.onSurface,
                        onClick = {
                            removeFieldError(fieldKey)
                            val consent = viewModel.formData.value.consent
                            consent.state.value = (consent.state.value).not()
                        }
                    )
                }

                else -> {
                }
            }
        }
    }

    // The 10 dp gap is used only when no input is required and the screen is neither
    // ForgotPasswordScreen nor ChangePasswordScreen. Every other case gets 20 dp.
    Spacer(
        modifier = Modifier.height(
            if (currentScreen.inputs.any { input -> input.isRequired }
                    .not() && (viewModel.currentScreen.value is Screen.ForgotPasswordScreen).not() && (viewModel.currentScreen.value is Screen.ChangePasswordScreen).not()) {
                10.dp
            } else {
                20.dp
            }
        )
    )

    // The banner depends on the textFieldErrors parameter, not the local copy, so it stays visible
    // after typing clears the individual field errors. It only goes away when a new value arrives.
    if (textFieldErrors != null) {
        SignUpInfoView(
            InfoType.Error,
            if (currentScreen == Screen.RegisterScreen) {
                R.string.problem_verify_and_accept_conditions
            } else {
                R.string.problem_verify
            }
        )
        Spacer(modifier = Modifier.padding(bottom = 20.dp))
    }

    // Only the login screen offers the forgot-password link, which sends OnForgotPassword instead
    // of going through onMainButton.
    if (viewModel.currentScreen.value is Screen.LoginScreen) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 34.dp)
        ) {
            Text(
                text = stringResource(R.string.forgot_password),
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .clickable {
                        viewModel.onEvent(context, UserAction.OnForgotPassword)
                    },
                color = MaterialTheme.colors.primary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                textDecoration = TextDecoration.Underline,
            )
        }
    }

    // Button(s)
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Each button runs the action of its own type.
        currentScreen.buttons.forEach { button ->
            AuvioButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(button.title),
                enabled = button.isMain,
                onClick = { onMainButton(keyboardController, currentScreen, viewModel, context, button.type) },
            )
        }
    }

    /// Bottom
    if (viewModel.currentScreen.value is Screen.RegisterScreen) {
        // Register screens link to login and login screens link to register. Other screens show
        // neither link nor the connection-problem link.
        BottomLoginRegisterPart(context, navController, true)
    }

    if (viewModel.currentScreen.value is Screen.LoginScreen) {
        BottomLoginRegisterPart(context, navController, false)
    }

    // Adds bottom room on screens without social sign-in.
    if (viewModel.currentScreen.value.showContinueWithSocialLogin.not()) {
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(20.dp)
        )
    }
}

/**
 * By default type is the screen's main button type, which is what the keyboard's Next action
 * relies on; the button row passes each button's own type instead. The ForgotPassword button sends
 * OnSendEmailForForgotPassword, which is a different action from the OnForgotPassword sent by the
 * link.
 */
@OptIn(ExperimentalComposeUiApi::class)
private fun onMainButton(keyboardController: SoftwareKeyboardController?, currentScreen: Screen, model: RegisterViewModel, context: Context, type: Screen.ButtonType? = currentScreen.mainButton?.type) {
    keyboardController?.hide()
    // A null type (no main button) or an unlisted type does nothing beyond hiding the keyboard.
    when (type) {
        Screen.ButtonType.ExistingAccount -> model.onEvent(context, UserAction.OnExistingAccount)
        Screen.ButtonType.Login -> model.onEvent(context, UserAction.OnLogin)
        Screen.ButtonType.Register -> model.onEvent(context, UserAction.OnRegister)
        Screen.ButtonType.StartNewRegister -> model.onEvent(context, UserAction.OnStartNewRegister)
        Screen.ButtonType.ForgotPassword -> model.onEvent(context, UserAction.OnSendEmailForForgotPassword)
        Screen.ButtonType.ChangePassword -> model.onEvent(context, UserAction.OnChangePassword)
        else -> {
        }
    }
}

/**
 * When isRegisterPart is true it shows an "already have an account" prompt with a login link; when
 * false it shows a "don't have an account" prompt with a create link. Both forms end with a link
 * that opens the contact page in a browser.
 */
@Composable
fun BottomLoginRegisterPart(context: Context, navController: NavController?, isRegisterPart: Boolean) {
    val linkText = TextStyle(
        color = MaterialTheme.colors.primary,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        textDecoration = TextDecoration.Underline
    )
    Row(
        modifier = Modifier.padding(start = 0.dp, top = 20.dp, end = 0.dp, bottom = 0.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        if (isRegisterPart) {
            Text(
                text = stringResource(R.string.already_have_an_account), color = grey400, fontSize = 12.sp
            )
            Spacer(modifier = Modifier.width(5.dp))
            Text(
                text = stringResource(R.string.login_button_title),
                modifier = Modifier.clickable {
                    // The link handlers assert the nav controller is non-null at click time.
                    openLogin(navController!!)
                },
                style = linkText
            )
        } else {
            Text(
                text = stringResource(R.string.dont_have_an_account), color = grey400, fontSize = 12.sp
            )
            Spacer(modifier = Modifier.width(5.dp))
            Text(
                text = stringResource(R.string.create_button_title),
                modifier = Modifier.clickable {
                    openRegister(navController!!)
                },
                style = linkText
            )
        }
    }

    Text(
        text = stringResource(R.string.connexion_problem),
        modifier = Modifier
            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 3.dp)
            .clickable {
                CommonTools.openInBrowser(context, URL_CONTACT_US)
            },
        style = linkText
    )
}

@Composable
fun RegisterStep() {
}

@Composable
fun LoginStep() {

}

@Composable
fun RegisterOrLoginStep() {
    AuvioTextField(
        onValueChange = {
        },
        label = stringResource(R.string.email_text_input_label),
        value = ""
    )
}
