/*
 * Runs a three-step portability flow: saving the profile form, requesting an SMS code, and
 * validating that code. Each step runs its use case through the injected scheduler on the IO
 * dispatcher, shows or hides the progress LiveData, sets Compose success and failure flags, and
 * emits a one-shot UIEvent. Form validation exceptions are turned into field error events by
 * handleError. The otpId returned by the send step is kept in state and sent with the user-entered
 * smsCode during validation, so sending must come before validating.
 */
package com.velnemex.ethanol.common.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velnemex.ethanol.common.model.util.FormDataInput
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.usecase.useraccount.GetAccountUseCase
import com.velnemex.ethanol.common.usecase.useraccount.SendPortabilityCodeUseCase
import com.velnemex.ethanol.common.usecase.useraccount.SetAccountUseCase
import com.velnemex.ethanol.common.usecase.useraccount.UpdateLoggedUserUseCase
import com.velnemex.ethanol.common.usecase.useraccount.ValidateFormUseCase.FormException
import com.velnemex.ethanol.common.usecase.useraccount.ValidatePortabilityCodeUseCase
import com.velnemex.ethanol.repository.auvio.data.PortabilityCodeSended
import com.velnemex.farkit.log.Log
import com.velnemex.farkit.usecase.IUseCaseScheduler
import com.velnemex.gigya.entity.User
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class PortabilityViewModel @Inject constructor(
    private val useCaseScheduler: IUseCaseScheduler,
    private val updateLoggedUserUseCase: UpdateLoggedUserUseCase,
    private val getAccountUseCase: GetAccountUseCase,
    private val setAccountUseCase: SetAccountUseCase,
    private val validatePortabilityCodeUseCase: ValidatePortabilityCodeUseCase,
    private val sendPortabilityCodeUseCase: SendPortabilityCodeUseCase
) : ViewModel() {
    private val TAG = "PortabilityViewModel"

    /**
     * Holds the form fields; setProfile fills it from the fetched account, and saveProfile reads
     * it back to build its request.
     */
    var editAccountInputData = EditAccountInputData()

    /**
     * Set by sendPortabilityCode from the server response, and stays empty until a code has been
     * sent.
     */
    var otpId = mutableStateOf("")
    var smsCode = mutableStateOf("")

    var errorMessage: String? = ""

    /**
     * Each step has a success flag and a failure flag; canGoNext reads only the success flags,
     * while cleanErrors resets only the failure flags.
     */
    var step1Succeed = mutableStateOf(false)
    var step1Fail = mutableStateOf(false)
    var step2Succeed = mutableStateOf(false)
    var step2Fail = mutableStateOf(false)
    var step3Succeed = mutableStateOf(false)
    var step3Fail = mutableStateOf(false)
    /**
     * True from a successful validation until the delayed redirect callback runs.
     */
    var redirect = mutableStateOf(false)

    sealed class UIEvent {
        data class ShowErrorMessage(val message: String) : UIEvent()
        data class ShowTextFieldErrorMessage(
            val message: String,
            val messageRes: Int,
            val input: FormDataInput<*>
        ) : UIEvent()
        data class ShowErrors(val errors: MutableList<ShowTextFieldErrorMessage>) : UIEvent()
        object SuccessfulSetAccount : UIEvent()
        object SuccessfulSendCode : UIEvent()
        object SuccessfulValidateCode : UIEvent()
        object FailSetAccount : UIEvent()
        object FailSendCode : UIEvent()
        object FailValidateCode : UIEvent()
    }

    /**
     * Only the two form exception types produce events here; any other error leads only to the
     * step's Fail event. WrongFields becomes a single ShowErrors event with one entry per field,
     * each carrying the whole exception's message, and every entry in errors must implement
     * IFormInputException or the cast throws.
     */
    suspend fun handleError(error: Throwable) {
        if (error is FormException.WrongFields) {
            _eventFlow.emit(UIEvent.ShowErrors(error.errors.map {
                UIEvent.ShowTextFieldErrorMessage(
                    error.message ?: error.toString(),
                    (it as FormException.IFormInputException).error.messageRes,
                    it.input
                )
            }.toMutableList()))
        }

        if (error is FormException.WrongTextInput) {
            _eventFlow.emit(
                UIEvent.ShowTextFieldErrorMessage(
                    error.message ?: error.toString(),
                    error.error.messageRes,
                    error.input
                )
            )
        }
    }

    /**
     * With no replay and no extra buffer, an event emitted while nothing is collecting is dropped,
     * and emit suspends until every active collector has received it.
     */
    private val _eventFlow = MutableSharedFlow<UIEvent>()
    val eventFlow: SharedFlow<UIEvent> = _eventFlow.asSharedFlow()

    fun onAppear() {
        Log.i("editAc_onAppear", "onAppear")
        initProfile()
    }

    fun initProfile() {
        Log.i("editAc_initProfile", "initProfile")
        // A non-empty email counts as the profile already being loaded, so repeated calls skip the
        // network fetch.
        if (editAccountInputData.email.value.isNotEmpty()) {
            return
        }
        setProfile()
    }

    fun setProfile() {
        viewModelScope.launch(Dispatchers.IO) {
            // A failed fetch returns null, and the form keeps its current values.
            val profile = getAccount() ?: return@launch
            CommonTools.setAccountInformation(
                profile,
                editAccountInputData
            )
        }
    }

    /**
     * Section 2 needs a saved profile and section 3 needs a sent code; every other number,
     * including 1, is allowed. For example, canGoNext(3) stays false until sendPortabilityCode
     * succeeds.
     */
    fun canGoNext(sectionNumber: Int): Boolean {
        return when (sectionNumber) {
            2 -> step1Succeed.value
            3 -> step2Succeed.value
            else -> true
        }
    }

    suspend fun getAccount(): User? {
        Log.i("editAc_getAccount", "getAccount")
        return try {
            // The fetched user is also passed to UpdateLoggedUserUseCase before it is returned; a
            // failure in either call falls into the catch and yields null.
            val responseUser = useCaseScheduler.executeAsync(getAccountUseCase)
            useCaseScheduler.executeAsync(
                updateLoggedUserUseCase,
                UpdateLoggedUserUseCase.Request(responseUser)
            )
            responseUser
        } catch (e: Exception) {
            e.printStackTrace()
            // handleError suspends on emit, so it runs in its own coroutine and getAccount returns
            // null at once.
            viewModelScope.launch {
                handleError(e)
            }

            // Failed to retrieve account
            null
        }
    }

    val displayProgressBar = MutableLiveData(false)

    fun saveProfile() {
        displayProgressBar.postValue(true)
        // The form values are read on the calling thread before the coroutine starts, so edits
        // made after this call do not change this save.
        val input = CommonTools.getAccountInformation(editAccountInputData)

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val request = SetAccountUseCase.Request(
                    firstName = input.firstName,
                    lastName = input.lastName,
                    country = input.country,
                    city = input.city,
                    zip = input.zip,
                    address = input.address,
                    gender = input.gender,
                    phones = input.phones,
                    birthDay = input.birthDay,
                    birthMonth = input.birthMonth,
                    birthYear = input.birthYear,
                    prefix = input.prefix
                )

                // If this throws, control goes straight to the catch, so neither the success event
                // nor step1Succeed is set.
                useCaseScheduler.executeAsync(setAccountUseCase, request)

                // Reloads the account in a separate coroutine, so the form refresh can finish
                // after the success event below.
                setProfile()

                _eventFlow.emit(
                    UIEvent.SuccessfulSetAccount
                )

                step1Succeed.value = true

                cleanErrors()

                displayProgressBar.postValue(false)
            } catch (e: Exception) {
                displayProgressBar.postValue(false)
                e.printStackTrace()

                _eventFlow.emit(
                    UIEvent.FailSetAccount
                )
                step1Fail.value = true
                viewModelScope.launch {
                    handleError(e)
                }
            }
        }
    }

    fun sendPortabilityCode() {
        displayProgressBar.postValue(true)
        // Both flags are cleared first so the UI shows neither outcome while the request is
        // running.
        step2Fail.value = false
        step2Succeed.value = false
        Log.i("editAc_getAccount", "getAccount")

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Only starts a background load when the email is empty and does not wait for it,
                // so the send does not depend on the profile.
                initProfile()

                // Send code by sms
                val response: PortabilityCodeSended? = useCaseScheduler.executeAsync(sendPortabilityCodeUseCase)

                // A null response throws at !!, and the catch handles that as a failed send.
                otpId.value = response!!.otpId

                _eventFlow.emit(
                    UIEvent.SuccessfulSendCode
                )

                step2Succeed.value = true
                // cleanErrors also empties smsCode, so any code typed before this send is
                // discarded.
                cleanErrors()
                displayProgressBar.postValue(false)
            } catch (e: Exception) {
                displayProgressBar.postValue(false)
                _eventFlow.emit(
                    UIEvent.FailSendCode
                )
                e.printStackTrace()
                step2Fail.value = true
                viewModelScope.launch {
                    handleError(e)
                }
            }
        }
    }

    fun validatePortabilityCode(onRedirect: () -> Unit) {
        displayProgressBar.postValue(true)
        step3Fail.value = false
        step3Succeed.value = false
        viewModelScope.launch(Dispatchers.IO) {
            try {
                initProfile()

                useCaseScheduler.executeAsync(
                    validatePortabilityCodeUseCase,
                    ValidatePortabilityCodeUseCase.Request(otpId = otpId.value, smsCode = smsCode.value)
                )

                _eventFlow.emit(
                    UIEvent.SuccessfulValidateCode
                )

                step3Succeed.value = true
                // redirect stays true for 5000 ms; then onRedirect runs on the main looper and
                // clears it.
                redirect.value = true

                // Redirect after a short delay on the main thread
                Handler(Looper.getMainLooper()).postDelayed({
                    onRedirect()
                    redirect.value = false
                }, 5000)

                // Also empties smsCode right after it was validated, before the redirect fires.
                cleanErrors()
                displayProgressBar.postValue(false)
            } catch (e: Exception) {
                displayProgressBar.postValue(false)
                e.printStackTrace()
                _eventFlow.emit(
                    UIEvent.FailValidateCode
                )
                e.printStackTrace()
                step3Fail.value = true
                viewModelScope.launch {
                    handleError(e)
                }
            }
        }
    }

    /**
     * Clears the three failure flags and the entered code but keeps the success flags, so the
     * progress tracked by canGoNext is preserved.
     */
    fun cleanErrors() {
        step1Fail.value = false
        step2Fail.value = false
        step3Fail.value = false
        smsCode.value = ""
    }
}
