/*
 * Runs the social login flow for the login screen and tells the UI how it went through one-off
 * events. socialLogin starts a coroutine on the IO dispatcher, runs the social login use case
 * through the scheduler, passes the returned User to the logged-user update use case, then emits a
 * success event. Any exception along the way becomes an error-message event instead.
 */
package com.velnemex.ethanol.user.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velnemex.ethanol.common.usecase.useraccount.GetAccountUseCase
import com.velnemex.ethanol.common.usecase.useraccount.LoginWithPasswordUseCase
import com.velnemex.ethanol.common.usecase.useraccount.SetAccountUseCase
import com.velnemex.ethanol.common.usecase.useraccount.SocialLoginUseCase
import com.velnemex.ethanol.common.usecase.useraccount.UpdateLoggedUserUseCase
import com.velnemex.ethanol.user.ui.mobile.RegisterViewModel
import com.velnemex.ethanol.user.ui.tv.LoginTypeState
import com.velnemex.farkit.usecase.IUseCaseScheduler
import com.velnemex.gigya.SocialNetwork
import com.velnemex.gigya.entity.User
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class LoginViewModel @Inject constructor(
    private val useCaseScheduler: IUseCaseScheduler,
    private val loginWithPasswordUseCase: LoginWithPasswordUseCase,
    private val updateLoggedUserUseCase: UpdateLoggedUserUseCase,
    private val socialLoginUseCase: SocialLoginUseCase,
    private val getAccountUseCase: GetAccountUseCase,
    private val setAccountUseCase: SetAccountUseCase,
) : ViewModel() {
    /**
     * This has no replay and no buffer, so an event emitted while nothing collects is lost.
     */
    private val _eventFlow = MutableSharedFlow<RegisterViewModel.UIEvent>()
    val eventFlow: SharedFlow<RegisterViewModel.UIEvent> = _eventFlow.asSharedFlow()
    /**
     * Starts as a default LoginTypeState, and only a read-only State view is exposed.
     */
    private val _loginProviders : MutableState<LoginTypeState> = mutableStateOf(LoginTypeState())
    val loginProviders: State<LoginTypeState> = _loginProviders

    fun socialLogin(socialNetwork: SocialNetwork) {
        // The coroutine belongs to viewModelScope, so it is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // If the result is not a User, the cast throws and the catch block reports it as
                // an error.
                val user = useCaseScheduler.executeAsync(socialLoginUseCase, SocialLoginUseCase.Request(
                    socialNetwork = socialNetwork
                )) as User
                // This runs only after a User is obtained, and success is emitted only if this
                // step also completes without throwing.
                useCaseScheduler.executeAsync(updateLoggedUserUseCase, UpdateLoggedUserUseCase.Request(user))
                _eventFlow.emit(RegisterViewModel.UIEvent.SuccessfulLogin)
            }
            catch(e : Exception) {
                e.printStackTrace()
                // When the exception has no message, its toString() text is shown instead.
                _eventFlow.emit(RegisterViewModel.UIEvent.ShowErrorMessage(e.message ?: "$e"))
            }
        }
    }

}
