/*
 * Loads the signed-in user's account into the shared form holder `editAccountInputData` and saves
 * edited values back through the use-case scheduler. Results go to the UI as one-shot `UIEvent`s
 * on `eventFlow`, and save progress goes through `displayProgressBar`. `onAppear` runs
 * `initProfile`, which runs `setProfile`, which calls `getAccount`. `saveProfile` validates the
 * form before `setAccount` sends a request built from it. Failures are passed to `handleError`,
 * which turns form exceptions into field-level events.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.model.util.FormDataInput
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.usecase.useraccount.AutologinUseCase
import com.velnemex.ethanol.common.usecase.useraccount.GetAccountUseCase
import com.velnemex.ethanol.common.usecase.useraccount.SetAccountUseCase
import com.velnemex.ethanol.common.usecase.useraccount.UpdateLoggedUserUseCase
import com.velnemex.ethanol.common.usecase.useraccount.ValidateFormUseCase
import com.velnemex.farkit.log.Log
import com.velnemex.farkit.usecase.IUseCaseScheduler
import com.velnemex.gigya.entity.User
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class EditAccountViewModel @Inject constructor(
		private val useCaseScheduler: IUseCaseScheduler,
		private val updateLoggedUserUseCase: UpdateLoggedUserUseCase,
		private val getAccountUseCase: GetAccountUseCase,
		private val setAccountUseCase: SetAccountUseCase,
		private val doAutologinUseCase: AutologinUseCase,
		private val appContainer: CommonSharedAppContainer,
		) : ViewModel() {
	private val TAG = "EditAccountViewModel"
	
	var editAccountInputData = EditAccountInputData()
	
	var avatarUrl: MutableState<String> = mutableStateOf("")
	
	/**
	 * Built with no replay or extra buffer, so `emit` waits until every current collector has
	 * taken the event, and an event emitted while nothing collects is lost.
	 */
	private val _eventFlow = MutableSharedFlow<UIEvent>()
	val eventFlow: SharedFlow<UIEvent> = _eventFlow.asSharedFlow()
	
	
	val displayProgressBar = MutableLiveData(false)
	sealed class UIEvent {
		data class ShowErrors(val errors: List<ShowTextFieldErrorMessage>) : UIEvent()
		object SuccessfulEditAccount : UIEvent()
		data class ShowErrorMessage(val message: String) : UIEvent()
		data class ShowTextFieldErrorMessage(
				val message: String,
				val messageRes: Int,
				val input: FormDataInput<*>,
				) : UIEvent()
	}
	
	/**
	 * Only the two form-exception types produce events; any other throwable emits nothing here.
	 * For `WrongFields`, each entry is cast to `IFormInputException`, and every resulting field
	 * event carries the outer exception's message, not a per-field one.
	 */
	suspend fun handleError(error: Throwable) {
		if (error is ValidateFormUseCase.FormException.WrongFields) {
			val list = error.errors.map {
				it as ValidateFormUseCase.FormException.IFormInputException
				UIEvent.ShowTextFieldErrorMessage(
						message = error.message ?: "$error",
						messageRes = it.error.messageRes,
						input = it.input,
						)
			}.toMutableList()
			_eventFlow.emit(
					UIEvent.ShowErrors(
							errors = list
							)
					)
		}
		if (error is ValidateFormUseCase.FormException.WrongTextInput) {
			_eventFlow.emit(
					UIEvent.ShowTextFieldErrorMessage(
							message = error.message
									?: "$error",
							messageRes = error.error.messageRes,
							input = error.input,
							)
					)
		}
	}
	
	
	fun onAppear() {
		Log.i("editAc_onAppear", "onAppear")
		initProfile()
	}
	
	fun initProfile() {
		Log.i("editAc_initProfile", "initProfile")
		// A non-empty email marks the form as already filled, so reappearing does not overwrite
		// edits in progress with a fresh fetch.
		if (editAccountInputData.email.value.isNotEmpty()) return
		setProfile()
	}
	
	fun setProfile() {
		viewModelScope.launch(Dispatchers.IO) {
			// `getAccount` handles its own failures and returns null, so on failure the avatar and
			// form keep their current values.
			val user = getAccount()
			if (user == null)
				return@launch
			avatarUrl.value = user.photoUrl ?: ""
			CommonTools.setAccountInformation(user, editAccountInputData)
		}
	}
	
	fun autoLoginUpdateProfile() {
		viewModelScope.launch(Dispatchers.IO) {
			try {
				
				// run autologin before reading the account
				useCaseScheduler.executeAsync(doAutologinUseCase)
				
				val user = getAccount()
				if (user == null)
					return@launch
				appContainer.shouldShowLoginCentiveState.postValue(false)
				CommonTools.setAccountInformation(user, editAccountInputData)
			} catch (e: Exception) {
				appContainer.shouldShowLoginCentiveState.postValue(true)
				e.printStackTrace()
			}
		}
	}
	
	fun saveProfile() {
		Log.i("editAc_saveProfile", "saveProfile")
		// On failure only the first-name and last-name error flags are turned into events. If
		// neither flag is set, a `ShowErrors` event with an empty list is still emitted, and the
		// save never starts.
		if (!editAccountInputData.validateForm()) {
			Log.i("editAc_saveProfile", "validateForm")
			viewModelScope.launch(Dispatchers.IO) {
				val lastName = editAccountInputData.inputError.lastName
				val firstName = editAccountInputData.inputError.firstName
		
	
				val errors = mutableListOf<UIEvent.ShowTextFieldErrorMessage>()
				
				
				if(editAccountInputData.inputError.firstName) {
					errors.add(UIEvent.ShowTextFieldErrorMessage(message = "Empty First name", messageRes = R.string.required_field, input = FormDataInput.Firstname("") ))
				}
				if(editAccountInputData.inputError.lastName) {
					errors.add(UIEvent.ShowTextFieldErrorMessage(message = "Empty Last name", messageRes = R.string.required_field, input = FormDataInput.Lastname("") ))
				}
				
				
				
				_eventFlow.emit(UIEvent.ShowErrors(errors))
			}
			return
		}
		setAccount()
	}
	
	/**
	 * The validate button of the edit-account screen: checks the form and saves it when valid.
	 */
	fun onValidate() {
		saveProfile()
	}
	
	fun setAccount() {
		// `postValue` lets this be set from any thread. The form is read into `accountInformation`
		// on the calling thread before the coroutine starts, so later edits do not change the
		// request being sent.
		displayProgressBar.postValue(true)
		val accountInformation =
				CommonTools.getAccountInformation(editAccountInputData)
		
		viewModelScope.launch(Dispatchers.IO) {
			try {
				val request = SetAccountUseCase.Request(
						firstName = accountInformation.firstName,
						lastName = accountInformation.lastName,
						address = accountInformation.address,
						city = accountInformation.city,
						zip = accountInformation.zip,
						country = accountInformation.country,
						gender = accountInformation.gender,
						phones = accountInformation.phones,
						birthDay = accountInformation.birthDay,
						birthMonth = accountInformation.birthMonth,
						birthYear = accountInformation.birthYear,
						prefix = accountInformation.prefix,
						)
				
				useCaseScheduler.executeAsync(
						setAccountUseCase, request
						)
				// The success event is emitted before the progress bar is hidden. Because `emit`
				// waits for collectors, the bar stays visible until the UI has received the event.
				_eventFlow.emit(UIEvent.SuccessfulEditAccount)
				displayProgressBar.postValue(false)
			} catch (e: Exception) {
				displayProgressBar.postValue(false)
				e.printStackTrace()
				_eventFlow.emit(UIEvent.ShowErrorMessage(e.message ?: "$e"))
				// One failure can give two events: the general message above, and then field
				// errors if `handleError` recognises the exception.
				viewModelScope.launch {
					handleError(e)
				}
			}
		}
	}
	
	/**
	 * The fetched user is also passed to `UpdateLoggedUserUseCase` before being returned. If
	 * either step throws, the error goes to `handleError` in a separate coroutine, and callers get
	 * null and no exception.
	 */
	suspend fun getAccount(): User? {
		Log.i("editAc_getAccount", "getAccount")
		return try {
			
			val user = useCaseScheduler.executeAsync(
					getAccountUseCase
					)
			
			useCaseScheduler.executeAsync(
					updateLoggedUserUseCase,
					UpdateLoggedUserUseCase.Request(user = user)
					)
			
			user
		} catch (e: Exception) {
			e.printStackTrace()
			viewModelScope.launch {
				handleError(e)
			}
			null
		}
	}
}
