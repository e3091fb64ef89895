package com.velnemex.ethanol.user.ui.tv

import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.velnemex.ethanol.common.ui.components.TVLoginScreen

/**
 * LoginEmailSurfaceContent is a Composable function that builds the content
 * of the surface in the login email screen.
 *
 * @param scaffoldState A [ScaffoldState] that controls the behaviors and contents of the [Scaffold].
 * @param fragment The [LoginEmailFragment] associated to this view.
 * @param screen A [State] holding the current [TVLoginScreen].
 * @property isEmailError A [MutableState] of [Boolean] that keeps track of the error in the email field.
 * @property keyboardController A [SoftwareKeyboardController] that controls the software keyboard.
 * @property composeView The [ComposeView] hosting this content.
 * @property isPasswordError A [MutableState] of [Boolean] that keeps track of the error in the password field.
 * @property isResendEmailError A [MutableState] of [Boolean] that keeps track of the error for resend email.
 */
class LoginEmailSurfaceContent(
    val scaffoldState: ScaffoldState,
    private val fragment: LoginEmailFragment,
    private val screen: State<TVLoginScreen>,
    private val isEmailError: MutableState<Boolean>,
    private val keyboardController: SoftwareKeyboardController?,
    private val composeView: ComposeView,
    private val isPasswordError: MutableState<Boolean>,
    private val isResendEmailError: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke() {
        // A transparent color keeps Surface from painting its default theme background, so
        // whatever lies behind the ComposeView stays visible.
        Surface(
            color = Color.Transparent
        ) {
            // The snackbar host receives the same scaffoldState the Scaffold uses, so both work
            // from one state object.
            Scaffold(
                scaffoldState = scaffoldState,
                snackbarHost = { SnackbarHostContent(scaffoldState)(it) },
                content = { padding ->
                LoginEmailFragmentContent(
                    fragment = fragment,
                    screen = screen,
                    isEmailError = isEmailError,
                    keyboardController = keyboardController,
                    view = composeView,
                    isPasswordError = isPasswordError,
                    isResendEmailError = isResendEmailError
                )(padding)
                }
            )
        }
    }
}
