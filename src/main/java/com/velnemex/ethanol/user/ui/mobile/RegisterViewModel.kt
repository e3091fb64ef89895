/*
 * Drives the account screens of a login and registration flow. User actions arrive through
 * onEvent, which either moves between Screen values or first runs the form validation use case
 * and, on a true result, starts the matching account operation. Those operations run in
 * viewModelScope on Dispatchers.IO through useCaseScheduler.executeAsync and report their outcome
 * as UIEvent values on eventFlow; most also switch displayProgressBar on and off around the call.
 * Form fields live in the FormData held by formData and are written in place by updateFormData, so
 * validation and the operations read the same values. Navigation is a hand-kept stack: navigateTo
 * pushes the current screen and navigateUp pops it.
 */
package com.velnemex.ethanol.user.ui.mobile

import android.content.Context
import android.util.Log
import androidx.annotation.StringRes
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.model.util.FormData
import com.velnemex.ethanol.common.model.util.FormDataInput
import com.velnemex.ethanol.common.ui.components.TVLoginScreen
import com.velnemex.ethanol.common.usecase.useraccount.AutologinUseCase
import com.velnemex.ethanol.common.usecase.useraccount.ChangePasswordUseCase
import com.velnemex.ethanol.common.usecase.useraccount.LoginWithPasswordUseCase
import com.velnemex.ethanol.common.usecase.useraccount.LogoutUseCase
import com.velnemex.ethanol.common.usecase.useraccount.RemoveAccountUseCase
import com.velnemex.ethanol.common.usecase.useraccount.ResendEmailUseCase
import com.velnemex.ethanol.common.usecase.useraccount.SendEmailForForgotPasswordUseCase
import com.velnemex.ethanol.common.usecase.useraccount.SignUpWithPasswordUseCase
import com.velnemex.ethanol.common.usecase.useraccount.SocialLoginUseCase
import com.velnemex.ethanol.common.usecase.useraccount.UpdateLoggedUserUseCase
import com.velnemex.ethanol.common.usecase.useraccount.ValidateFormUseCase
import com.velnemex.ethanol.user.ui.mobile.util.NavLoginHelper
import com.velnemex.ethanol.user.ui.mobile.util.Screen
import com.velnemex.ethanol.user.ui.mobile.util.UserAction
import com.velnemex.farkit.usecase.IUseCaseScheduler
import com.velnemex.farkit.usecase.UseCase
import com.velnemex.gigya.SocialNetwork
import com.velnemex.gigya.entity.GigyaErrorException
import com.velnemex.gigya.entity.User
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Every use case passed in here runs only through useCaseScheduler, never by a direct call.
 * commonAppContainer is public and is used for the shared current user and the kids mode data
 * reset.
 */
class RegisterViewModel @Inject constructor(
    private val useCaseScheduler: IUseCaseScheduler,
    private val sendEmailForForgotPasswordUseCase: SendEmailForForgotPasswordUseCase,
    private val signUpWithPasswordUseCase: SignUpWithPasswordUseCase,
    private val resendEmailUseCase: ResendEmailUseCase,
    private val logoutUseCase: LogoutUseCase,
    private val loginWithPasswordUseCase: LoginWithPasswordUseCase,
    private val updateLoggedUserUseCase: UpdateLoggedUserUseCase,
    private val validateFormUseCase: ValidateFormUseCase,
    private val socialLoginUseCase: SocialLoginUseCase,
    private val changePasswordUseCase: ChangePasswordUseCase,
    private val removeAccountUseCase: RemoveAccountUseCase,
    private val doAutologinUseCase: AutologinUseCase,
    val commonAppContainer: CommonSharedAppContainer
) : ViewModel() {

    private val TAG = "RegisterViewModel"
    /**
     * Starting value of _currentScreen. It is never pushed on backStack by itself, so navigateUp
     * returns false once the stack has been emptied.
     */
    val rootScreen: Screen = Screen.RegisterOrLoginScreen
    /**
     * A Compose mutableStateOf, so composables that read currentScreen recompose whenever
     * navigateTo, navigateUp or landTo writes here.
     */
    private val _currentScreen = mutableStateOf(rootScreen)
    val currentScreen: State<Screen> = _currentScreen
    /**
     * Separate from currentScreen and changed only through setTVCurrentScreen; nothing in this
     * class reads it.
     */
    val tvCurrentScreen = MutableLiveData<TVLoginScreen>()
    /**
     * Public and mutable. navigateTo appends to it, navigateUp removes its last entry, and landTo
     * leaves it untouched.
     */
    val backStack = mutableListOf<Screen>()

    /**
     * The FormData instance is never replaced here. updateFormData writes into each input's state,
     * so formData.value always returns the same object holding the current entries.
     */
    private val _formData = mutableStateOf(FormData())
    val formData: State<FormData> = _formData

    sealed class UIEvent {
        data class ShowErrorMessage(val message: String) : UIEvent()
        /**
         * Built by handleError. It pairs a message with the string resource id of the field error
         * and the input it belongs to, so the UI can mark that exact field.
         */
        data class ShowTextFieldErrorMessage(val message: String,@StringRes val messageRes: Int, val input: FormDataInput<*>) : UIEvent()
        /**
         * Holds one ShowTextFieldErrorMessage per wrong field when validation reports several
         * fields at once.
         */
        data class ShowErrors(val errors : MutableList<ShowTextFieldErrorMessage> ): UIEvent()
        object SuccessfulRegistration : UIEvent()
        object SuccessfulLogin : UIEvent()
        object SuccessfulResendEmail: UIEvent()
        object SuccessfulChangePassword: UIEvent()
        object SuccessfulSendEmailForForgotPassword: UIEvent()
    }

    /**
     * Uses the default arguments, so there is no replay and no extra buffer. emit suspends until
     * current collectors take the event, and an event emitted while nothing collects is lost.
     */
    private val _eventFlow = MutableSharedFlow<UIEvent>()
    val eventFlow: SharedFlow<UIEvent> = _eventFlow.asSharedFlow()

    /**
     * Starts false. It is written with postValue because most writes come from IO coroutines.
     */
    val displayProgressBar = MutableLiveData(false)

    /**
     * Returns whether the action was handled. Branches that validate return true at once, before
     * validation completes. OnBack returns navigateUp's result, so it is false on an empty stack
     * and the caller can handle back itself.
     */
    fun onEvent(context: Context, event: UserAction): Boolean {
        return when (event) {
            UserAction.OnRegister -> {
                // The request takes formData.value at call time. onSuccess reads the fields again
                // when it calls trySignUp, so it uses whatever the fields hold when the callback
                // runs.
                useCaseScheduler.execute(
                    validateFormUseCase,
                    ValidateFormUseCase.Request(
                        formData = formData.value,
                        formType = ValidateFormUseCase.FormType.Register
                    ),
                    object : UseCase.ResponseCallback<Boolean> {
                        override fun onSuccess(response: Boolean) {
                            // A false result is only logged and no UIEvent is emitted, so the UI
                            // gets no signal in that case.
                            if (response == true) {
                                trySignUp(
                                    firstName = formData.value.firstname.value,
                                    lastName = formData.value.lastname.value,
                                    email = formData.value.email.value,
                                    password = formData.value.password.value,
                                    location = formData.value.location.value,
                                    birthday = formData.value.birthday.value,
                                    context = context
                                )
                            } else {
                                Log.e(TAG, "Invalid form")
                            }
                        }

                        // handleError suspends because it emits on the flow, so the callback has
                        // to start a coroutine in viewModelScope to call it.
                        override fun onError(error: Throwable) {
                            viewModelScope.launch {
                                handleError(error)
                            }
                        }
                    })
                return true
            }
            UserAction.OnSendEmailForForgotPassword -> {
                // Validated as an Email form, so only the email input should matter for this step
                // before the reset mail is sent.
                useCaseScheduler.execute(
                    validateFormUseCase,
                    ValidateFormUseCase.Request(
                        formData = formData.value,
                        formType = ValidateFormUseCase.FormType.Email
                    ),
                    object : UseCase.ResponseCallback<Boolean> {
                        override fun onSuccess(response: Boolean) {
                            if (response == true) {
                                trySendEmailForPassword(context = context, email = formData.value.email.value)
                            } else {
                                Log.e(TAG, "Invalid form")
                            }
                        }
                        override fun onError(error: Throwable) {
                            viewModelScope.launch {
                                handleError(error)
                            }
                        }
                    })
                return true
            }
            is UserAction.OnEmailSendedForForgotPassword -> {
                // The value carried by OnEmailSendedForForgotPassword is ignored; only the screen
                // changes, and the result is navigateTo's true.
                navigateTo(Screen.ForgotPasswordEmailSendedScreen)
            }
            is UserAction.OnForgotPassword -> {
                navigateTo(Screen.ForgotPasswordScreen)
            }
            UserAction.OnStartNewRegister -> navigateTo(Screen.RegisterScreen)
            UserAction.OnExistingAccount -> navigateTo(Screen.LoginScreen)
            // No validation runs here. The resend needs no form input, and the result is reported
            // only through eventFlow.
            UserAction.OnResendEmail -> {
                tryResendEmail(context = context)
                return true
            }
            is UserAction.OnChangePassword -> {
                useCaseScheduler.execute(
                    validateFormUseCase,
                    ValidateFormUseCase.Request(
                        formData = formData.value,
                        formType = ValidateFormUseCase.FormType.ChangePassword
                    ),
                    object : UseCase.ResponseCallback<Boolean> {
                        override fun onSuccess(response: Boolean) {
                            if (response == true) {
                                // oldPassword is sent as the current password and confirmPassword
                                // as the new one; the password field is not passed.
                                changePassword(context, formData.value.oldPassword.value, formData.value.confirmPassword.value)
                            } else {
                                Log.e(TAG, "Invalid form")
                            }
                        }
                        override fun onError(error: Throwable) {
                            viewModelScope.launch {
                                handleError(error)
                            }
                        }
                    })
                return true
            }
            UserAction.OnLogin -> {
                useCaseScheduler.execute(
                    validateFormUseCase,
                    ValidateFormUseCase.Request(
                        formData = formData.value,
                        formType = ValidateFormUseCase.FormType.Login
                    ),
                    object : UseCase.ResponseCallback<Boolean> {
                        override fun onSuccess(response: Boolean) {
                            if (response == true) {
                                tryLogin(
                                    context = context,
                                    email = formData.value.email.value,
                                    password = formData.value.password.value
                                )
                            } else {
                                Log.e(TAG, "Invalid form")
                            }
                        }
                        override fun onError(error: Throwable) {
                            viewModelScope.launch {
                                handleError(error)
                            }
                        }
                    })
                return true
            }
            UserAction.OnBack -> {
                return navigateUp()
            }
            UserAction.OnLogout -> {
                // The when branch needs a Boolean value, so the true on the next line is the
                // result here, while logout runs on its own in the background.
                logout(context = context)
                true
            }
        }
    }

    /**
     * Replaces the screen without pushing the old one, so back will not return to the screen shown
     * before this call.
     */
    fun landTo(destination: NavLoginHelper) {
        Log.i("LandTo", "dest: $destination ${destination.screen}")
        _currentScreen.value = destination.screen
    }

    /**
     * Pushes even when nextScreen equals the current screen. Example: from RegisterOrLoginScreen,
     * OnStartNewRegister and then OnExistingAccount leave backStack as [RegisterOrLoginScreen,
     * RegisterScreen] with LoginScreen shown.
     */
    fun navigateTo(nextScreen: Screen): Boolean {
        backStack.add(currentScreen.value)
        _currentScreen.value = nextScreen
        return true
    }

    /**
     * Continuing that example, one OnBack shows RegisterScreen, a second shows
     * RegisterOrLoginScreen, and a third returns false with the screen unchanged.
     */
    private fun navigateUp(): Boolean {
        return if (backStack.isNotEmpty()) {
            _currentScreen.value = backStack.removeAt(backStack.lastIndex)
            true
        } else {
            false
        }
    }

    /**
     * Picks the target field by input kind and casts the value to fit. Birthday needs a Date and
     * Checked a Boolean, or the cast fails. Text fields use toString, so a null value is stored as
     * the text "null".
     */
    fun <T : Any?> updateFormData(dataInput: FormDataInput<out T>, updatedValue: T) {
        when (dataInput) {
            is FormDataInput.Birthday -> {
                formData.value.birthday.state.value = updatedValue as Date
            }
            is FormDataInput.Checked -> formData.value.consent.state.value = updatedValue as Boolean
            is FormDataInput.Email -> {
                Log.v(TAG, "Email will bit update from ${dataInput.state.value} to ${updatedValue.toString().trim()}")
                formData.value.email.state.value = updatedValue.toString().trim()
            }
            is FormDataInput.Firstname -> formData.value.firstname.state.value = updatedValue.toString()
            is FormDataInput.Lastname -> formData.value.lastname.state.value = updatedValue.toString()
            is FormDataInput.OldPassword -> formData.value.oldPassword.state.value = updatedValue.toString()
            is FormDataInput.Password -> formData.value.password.state.value = updatedValue.toString()
            is FormDataInput.ConfirmPassword -> formData.value.confirmPassword.state.value = updatedValue.toString()
            is FormDataInput.Location -> formData.value.location.state.value = updatedValue.toString()
        }
    }

    /**
     * Called only after Register validation passes. Success emits SuccessfulRegistration; any
     * failure emits one ShowErrorMessage.
     */
    private fun trySignUp(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        location: String,
        birthday: Date?,
        context: Context,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                displayProgressBar.postValue(true)
                // Any exception thrown from executeAsync lands in the catch below, which hides the
                // progress bar before reporting.
                useCaseScheduler.executeAsync(
                    signUpWithPasswordUseCase,
                    SignUpWithPasswordUseCase.Request(
                        firstname = firstName,
                        lastname = lastName,
                        email = email,
                        password = password,
                        birthday = birthday,
                        location = location
                    )
                )
                // The bar is hidden before emitting because emit can suspend until collectors take
                // the event.
                displayProgressBar.postValue(false)
                _eventFlow.emit(UIEvent.SuccessfulRegistration)
            } catch (e: Exception) {
                displayProgressBar.postValue(false)
                // GigyaErrorException carries a string resource id in userErrorMessage that is
                // resolved with context. Other exceptions show their message, or toString when the
                // message is null.
                if (e is GigyaErrorException) {
                    _eventFlow.emit(UIEvent.ShowErrorMessage(context.getString(e.userErrorMessage)))
                } else {
                    _eventFlow.emit(UIEvent.ShowErrorMessage(e.message ?: e.toString()))
                }
                e.printStackTrace()
            }
        }
    }

    /**
     * Takes no request, shows no progress bar and emits SuccessfulResendEmail once the use case
     * returns.
     */
    fun tryResendEmail(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                useCaseScheduler.executeAsync(resendEmailUseCase)
                _eventFlow.emit(UIEvent.SuccessfulResendEmail)
            } catch (e: Exception) {
                if (e is GigyaErrorException) {
                    _eventFlow.emit(UIEvent.ShowErrorMessage(context.getString(e.userErrorMessage)))
                } else {
                    _eventFlow.emit(UIEvent.ShowErrorMessage(e.message ?: e.toString()))
                }
                e.printStackTrace()
            }
        }
    }

    /**
     * Also public, so it can be called without the Email validation that onEvent runs first.
     */
    fun trySendEmailForPassword(context: Context, email: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                useCaseScheduler.executeAsync(
                    sendEmailForForgotPasswordUseCase,
                    SendEmailForForgotPasswordUseCase.Request(email)
                )
                _eventFlow.emit(UIEvent.SuccessfulSendEmailForForgotPassword)
            } catch (e: Exception) {
                if (e is GigyaErrorException) {
                    _eventFlow.emit(UIEvent.ShowErrorMessage(context.getString(e.userErrorMessage)))
                } else {
                    _eventFlow.emit(UIEvent.ShowErrorMessage(e.message ?: e.toString()))
                }
                e.printStackTrace()
            }
        }
    }

    /**
     * Kids data is reset only when the logout use case returns without throwing. No success event
     * is emitted, so the UI must learn of the logout some other way.
     */
    private fun logout(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                useCaseScheduler.executeAsync(logoutUseCase)
                commonAppContainer.kidsModeHelper.resetUserKidsData()
            } catch (e: Exception) {
                if (e is GigyaErrorException) {
                    _eventFlow.emit(UIEvent.ShowErrorMessage(context.getString(e.userErrorMessage)))
                } else {
                    _eventFlow.emit(UIEvent.ShowErrorMessage(e.message ?: e.toString()))
                }
                e.printStackTrace()
            }
        }
    }

    /**
     * Failures here are only printed and no UIEvent is emitted, so the UI is not told whether
     * removal worked.
     */
    fun deleteAccount() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                useCaseScheduler.executeAsync(removeAccountUseCase)
                // we need to reset app state
                commonAppContainer.currentUser.postValue(null)
                // Runs after currentUser is set to null, so the stored logged user is cleared as
                // well as the shared LiveData.
                useCaseScheduler.executeAsync(
                    updateLoggedUserUseCase,
                    UpdateLoggedUserUseCase.Request(null)
                )
                // Runs last, then the kids data is reset as on logout. If an earlier step throws,
                // logout is skipped.
                useCaseScheduler.executeAsync(logoutUseCase)
                commonAppContainer.kidsModeHelper.resetUserKidsData()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The progress bar is posted on the caller's thread before the coroutine starts. Unlike the
     * other operations, the catch takes any Throwable, and on success the event is emitted before
     * the bar is hidden.
     */
    fun changePassword(context: Context, currentPassword: String, newPassword: String) {
        displayProgressBar.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                useCaseScheduler.executeAsync(
                    changePasswordUseCase,
                    ChangePasswordUseCase.Request(
                        currentPassword = currentPassword,
                        newPassword = newPassword
                    )
                )
                _eventFlow.emit(UIEvent.SuccessfulChangePassword)
                displayProgressBar.postValue(false)
            } catch (e: Throwable) {
                displayProgressBar.postValue(false)
                if (e is GigyaErrorException) {
                    _eventFlow.emit(UIEvent.ShowErrorMessage(context.getString(e.userErrorMessage)))
                } else {
                    _eventFlow.emit(UIEvent.ShowErrorMessage(e.message ?: e.toString()))
                }
                e.printStackTrace()
            }
        }
    }

    fun tryLogin(context: Context, email: String, password: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                displayProgressBar.postValue(true)
                // The result is cast to User. A result of any other type throws
                // ClassCastException, which the catch reports with its message like any other
                // failure.
                val result = useCaseScheduler.executeAsync(
                    loginWithPasswordUseCase,
                    LoginWithPasswordUseCase.Request(
                        email = email,
                        password = password
                    )
                ) as User
                // Stores the logged in user. SuccessfulLogin is emitted only after this step also
                // succeeds.
                useCaseScheduler.executeAsync(
                    updateLoggedUserUseCase, UpdateLoggedUserUseCase.Request(
                        result
                    )
                )
                displayProgressBar.postValue(false)
                _eventFlow.emit(UIEvent.SuccessfulLogin)
            } catch (e: Exception) {
                displayProgressBar.postValue(false)
                if (e is GigyaErrorException) {
                    _eventFlow.emit(UIEvent.ShowErrorMessage(context.getString(e.userErrorMessage)))
                } else {
                    _eventFlow.emit(UIEvent.ShowErrorMessage(e.message ?: e.toString()))
                }
                e.printStackTrace()
            }
        }
    }

    /**
     * Same as tryLogin with no form validation, except that autologin runs after the user is
     * stored and before SuccessfulLogin is emitted.
     */
    fun socialLogin(context: Context, socialNetwork: SocialNetwork) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                displayProgressBar.postValue(true)
                val result = useCaseScheduler.executeAsync(
                    socialLoginUseCase,
                    SocialLoginUseCase.Request(
                        socialNetwork = socialNetwork
                    )
                ) as User
                useCaseScheduler.executeAsync(
                    updateLoggedUserUseCase, UpdateLoggedUserUseCase.Request(
                        result
                    )
                )
                useCaseScheduler.executeAsync(doAutologinUseCase)
                displayProgressBar.postValue(false)
                _eventFlow.emit(UIEvent.SuccessfulLogin)
            } catch (e: Exception) {
                displayProgressBar.postValue(false)
                if (e is GigyaErrorException) {
                    _eventFlow.emit(UIEvent.ShowErrorMessage(context.getString(e.userErrorMessage)))
                } else {
                    _eventFlow.emit(UIEvent.ShowErrorMessage(e.message ?: e.toString()))
                }
                e.printStackTrace()
            }
        }
    }

    /**
     * Only the two FormException kinds produce events. Any other error from validation is dropped
     * without an event or a log. Example: WrongFields with two entries gives one ShowErrors
     * holding two messages that share the outer exception's message.
     */
    suspend fun handleError(error: Throwable) {
        if (error is ValidateFormUseCase.FormException.WrongFields) {
            val args = error.errors.map {
                // Each entry must implement IFormInputException; any other entry throws
                // ClassCastException inside the coroutine that called this method.
                val formError = it as ValidateFormUseCase.FormException.IFormInputException
                UIEvent.ShowTextFieldErrorMessage(error.message ?: error.toString(),formError.error.messageRes, formError.input)
            }.toMutableList()
            _eventFlow.emit(UIEvent.ShowErrors(args))
        }
        if(error is ValidateFormUseCase.FormException.WrongTextInput){
            _eventFlow.emit(UIEvent.ShowTextFieldErrorMessage(error.message ?: error.toString(),error.error.messageRes, error.input))
        }
    }

    /**
     * postValue lets this be called from any thread. If it is called several times before the main
     * thread runs, only the last screen is delivered.
     */
    fun setTVCurrentScreen(screen: TVLoginScreen) {
        tvCurrentScreen.postValue(screen)
    }


}
