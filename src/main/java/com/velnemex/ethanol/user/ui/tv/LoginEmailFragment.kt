/*
 * Shows the TV email login flow as a full-screen dialog whose content is drawn with Compose.
 * onCreateDialog makes the system back button call handleBackAction. onCreateView stores the
 * NavController, observes the view model's tvCurrentScreen LiveData and starts EventCollection. It
 * then draws LoginEmailSurfaceContent with error states that it shares with that event collector.
 * Back steps from the resend screen to the password screen, then to the email screen, and then
 * navigates up. onResume stretches the dialog window to fill the screen.
 */
package com.velnemex.ethanol.user.ui.tv

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.ui.components.TVLoginScreen
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.ui.theme.grey300
import com.velnemex.ethanol.user.R
import com.velnemex.ethanol.user.ui.mobile.RegisterViewModel
import com.velnemex.farkit.log.Log
import com.velnemex.farkit.ui.FARLoadData
import com.velnemex.farkit.ui.FAROnPostLoadData
import com.velnemex.farkit.ui.FAROnPostReloadData
import com.velnemex.farkit.ui.FAROnPreLoadData
import com.velnemex.farkit.ui.FAROnPreReloadData
import com.velnemex.farkit.ui.FARReloadData
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * @see RegisterViewModel
 */
@AndroidEntryPoint
class LoginEmailFragment
@Inject
constructor() : Hilt_LoginEmailFragment() {
    //region variables
    @Inject
    lateinit var appContainer: CommonSharedAppContainer
    // Set in onCreateView. handleBackAction's else branch reads it, so a back press that comes
    // before the view exists throws UninitializedPropertyAccessException.
    internal lateinit var navController: NavController
    // Scoped to this fragment through viewModels(). The composable content, the event collector
    // and handleBackAction all read the same instance.
    val  viewModel: RegisterViewModel by viewModels()
    // Tag passed to every Log.d call in this class.
    val TAG = LoginEmailFragment::class.java.simpleName
    //endregion

    //region life cycle
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        object : Dialog(requireContext(), theme) {
            // Sends the dialog's back press to handleBackAction instead of the default dismiss, so
            // back moves between the login screens.
            override fun onBackPressed() {
                handleBackAction()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Assigned before setContent so it is ready before any composed UI or back press needs it.
        navController = findNavController()
        return ComposeView(requireContext()).apply {
            // Keeps the composition until the fragment's view lifecycle is destroyed, not only
            // until the view leaves its window.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
            )
            setContent {
                val globalScaffoldState = rememberScaffoldState()
                val coroutineScope = rememberCoroutineScope()
                val softwareKeyboardController = LocalSoftwareKeyboardController.current
                // Resolved here because stringResource is a composable call. It cannot run inside
                // the LaunchedEffect coroutine, so the finished text is handed to EventCollection.
                val sendingEmailText = stringResource(R.string.verification_email_was_sended)

                // Until the LiveData has a value, the state reports EmailScreen, so the first
                // frame shows the email screen.
                val tvCurrentScreen = viewModel.tvCurrentScreen.observeAsState(initial = TVLoginScreen.EmailScreen)

                // Sits inside the content lambda, so it runs each time this lambda composes, not
                // once per fragment.
                appContainer.setLoginLater(true)

                // rememberSaveable keeps these three states through recreation via saved instance
                // state. The same objects go to both EventCollection and the surface content, so
                // an event that sets an error shows up in the UI.
                val isEmailError = rememberSaveable(init = EmailErrorState)
                val isPasswordError = rememberSaveable(init = PasswordErrorState)
                val resendEmailErrorState = rememberSaveable(init = ResendEmailErrorState)
                // The true key runs this once for the life of the composition: it collects the
                // view model's events and reacts to each of them.
                LaunchedEffect(
                    true,
                    block = EventCollection(
                        this@LoginEmailFragment,
                        this,
                        coroutineScope,
                        isPasswordError,
                        resendEmailErrorState,
                        isEmailError,
                        globalScaffoldState,
                        sendingEmailText
                    )
                )

                AuvioTheme(
                    true,
                ) {
                    // LoginEmailSurfaceContent returns a composable function, and the trailing ()
                    // calls it at once. Without that call nothing is drawn inside the theme.
                    LoginEmailSurfaceContent(
                        scaffoldState = globalScaffoldState,
                        fragment = this@LoginEmailFragment,
                        screen = tvCurrentScreen,
                        isEmailError = isEmailError,
                        keyboardController = softwareKeyboardController,
                        composeView = this,
                        isPasswordError = isPasswordError,
                        isResendEmailError = resendEmailErrorState
                    )()
                }
            }
        }
    }
    //endregion

    fun handleBackAction() {
        // A null value (nothing posted yet) and EmailScreen both reach the else branch. Example:
        // from ResendEmailScreen, three back presses go to PasswordScreen, then EmailScreen, then
        // navigateUp.
        when (viewModel.tvCurrentScreen.value) {
            is TVLoginScreen.PasswordScreen -> {
                viewModel.setTVCurrentScreen(TVLoginScreen.EmailScreen)
            }
            is TVLoginScreen.ResendEmailScreen -> {
                viewModel.setTVCurrentScreen(TVLoginScreen.PasswordScreen)
            }
            else -> navController.navigateUp()
        }
    }
    // Draws a full-width, underlined, centred text link with an optional leading icon. It takes
    // focus when first composed and responds to Enter, Back and clicks.
    @Composable
    fun ForgotPasswordLink(
        modifier: Modifier = Modifier,
        title: String,
        @DrawableRes drawableId: Int? = null,
        onBack: () -> Unit,
        onClick: () -> Unit,
    ) {
        // State to manage focus
        val focusRequester = remember { FocusRequester() }
        val isFocused = remember { mutableStateOf(false) }

        // Runs once, after the first composition has attached focusRequester to the Row, so
        // requestFocus has a target. isFocused is set right away so the primary colour shows
        // without waiting for a focus event.
        LaunchedEffect(true) {
            focusRequester.requestFocus()
            isFocused.value = true
        }
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .onFocusEvent { state -> isFocused.value = state.hasFocus }
                    .onKeyEvent { event ->
                        if (event.type == KeyEventType.KeyDown) {
                            // Only KeyDown is handled, so the matching KeyUp returns false and is
                            // not consumed. Returning true marks Enter and Back as consumed so
                            // they are not passed on to parent handlers.
                            when (event.key) {
                                Key.Enter -> {
                                    onClick()
                                    true
                                }

                                Key.Back -> {
                                    onBack()
                                    true
                                }

                                else -> false
                            }
                        } else false
                    }
                    .clickable(onClick = onClick)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp)

                    .focusable(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The icon is drawn only when drawableId is not null, and it uses the link title
                // as its content description.
                drawableId?.let {
                    // Icon at the start
                    Icon(
                        painter = painterResource(id = it),
                        contentDescription = title
                    )
                }

                // Centered Text
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    color = if (isFocused.value) {
                        // The focused link uses the theme primary colour and the unfocused link
                        // uses grey300.
                        MaterialTheme.colors.primary
                    } else {
                        grey300
                    },
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = montserratFonts,
                    textDecoration = TextDecoration.Underline,
                    textAlign = TextAlign.Center

                )
            }
        }
    }
    override fun onResume() {
        super.onResume()
        // The !! calls throw a NullPointerException if this fragment has no dialog or the dialog
        // has no window when it resumes.
        val params: ViewGroup.LayoutParams = dialog!!.window!!.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        // The cast is needed because the window's attributes setter takes
        // WindowManager.LayoutParams. Setting both sizes to MATCH_PARENT on every resume keeps the
        // dialog full screen.
        dialog!!.window!!.attributes = params as WindowManager.LayoutParams
        // Sets the window background from main_background_color so the area behind the Compose
        // content uses that colour.
        dialog!!.window!!.setBackgroundDrawableResource(R.color.main_background_color)
        Log.d(TAG, "onResume() ")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    //region FARKit extension points
    @FAROnPreLoadData
    fun onPreLoadData() {
        // This hook and the five after it carry FARKit annotations. Each body only logs its own
        // name under TAG.
        Log.d(TAG, "onPreLoadData()")
    }

    @FARLoadData
    suspend fun loadData() {
        // Marked suspend, so it must be called from a coroutine, yet it does no work beyond
        // logging.
        Log.d(TAG, "loadData()")
    }

    @FAROnPostLoadData
    fun onPostLoadData() {
        Log.d(TAG, "onPostLoadData()")
    }

    @FAROnPreReloadData
    fun onPreReloadData() {
        Log.d(TAG, "onPreReLoadData()")
    }

    @FARReloadData
    suspend fun reloadData() {
        // Like loadData, this is a suspend hook whose only effect is a debug log line.
        Log.d(TAG, "reloadData()")
    }

    @FAROnPostReloadData
    fun onPostReloadData() {
        Log.d(TAG, "onPostReLoadData()")
    }
    //endregion
}
