/*
 * Tracks whether the app is in kids mode and runs a small state machine for the onboarding and
 * leave-space dialogs, keeping two booleans in a preferences store. Turning kidsMode on picks an
 * onboarding state from shouldDisplayOnboarding, isSecured and the current user's PIN. The UI
 * action methods then move between states through setState, pushState and popState, which keep a
 * stack and post its top to state. isSecured and shouldDisplayOnboarding write each new value to
 * the store, init seeds them from it on the main thread, and PIN checks compare inputPinCode with
 * the user's pinCode on the IO scope.
 */
package com.velnemex.ethanol.common.kids

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import androidx.lifecycle.MutableLiveData
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.di.UseCaseEntryPoint
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel
import com.velnemex.farkit.log.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

// Preferences store holding the kids mode settings
private val Context.datastore by preferencesDataStore("Kids")
/**
 * Holds true once onboarding has been seen or declined; shouldDisplayOnboarding stores the inverse
 * of its own value here.
 */
private val IS_ONBOARDING_ALREADY_DISPLAYED_KEY = booleanPreferencesKey("kids.isOnboardingAlreadyDisplayed")
/**
 * An absent key means no choice was made, which the code treats apart from an explicit false.
 */
private val IS_SECURED_KEY = booleanPreferencesKey("kids.isSecured")

class KidsModeHelper(private val context: Context, internal val appContainer: CommonSharedAppContainer) {

    //<editor-fold defaultstate="collapsed" desc="----------- CONST ------------">
    private val TAG = "KidsModeHelper"
    //</editor-fold">

    private val dataStore = context.applicationContext.datastore

    // Each call runs one edit transaction and suspends until the write is done.
    suspend fun <T> storeData(key: Preferences.Key<T>, value: T) {
        dataStore.edit {
            it[key] = value
        }
    }

    suspend fun <T> removeData(key: Preferences.Key<T>) {
        dataStore.edit {
            it.remove(key)
        }
    }

    // A missing key reads as false, so a fresh store reports onboarding as not yet shown.
    private val _isOnboardingAlreadyDisplayed = dataStore.data.map {
        it[IS_ONBOARDING_ALREADY_DISPLAYED_KEY] ?: false
    }

    // Kept nullable so that init can leave isSecured unset when nothing is stored.
    private val _isSecured = dataStore.data.map {
        it[IS_SECURED_KEY]
    }

    // Shared by the persistence writes, the PIN checks and the reset-mail request.
    private val coroutineScope = CoroutineScope(Job() + Dispatchers.IO)

    // Setting the same value again returns early without touching the dialog state; turning off is
    // refused while appIsInKidsMode is set.
    val kidsMode = object : MutableLiveData<Boolean>(false) {
        override fun setValue(value: Boolean?) {
            if (value == this.value) {
                return
            }
            // Any real change first resets the dialog state; the branch below may replace it.
            setState(State.Idle)
            when (true == value) {
                true -> {
                    // Onboarding is chosen only on the first switch on, with a connected user.
                    // Example: onboarding pending and isSecured null gives OnboardingSecureSpace;
                    // pending and true gives OnboardingInfo.
                    if (!appIsInKidsMode && appContainer.isUserConnected) {
                        if (shouldDisplayOnboarding.value == true) {
                            if (isSecured.value == null || false == isSecured.value) {
                                setState(State.OnboardingSecureSpace)
                            } else {
                                setState(State.OnboardingInfo)
                            }
                        } else {
                            // With onboarding done, only a user without a PIN is offered the
                            // secure space again.
                            if (appContainer.currentUser.value?.pinCode == null) {
                                setState(State.OnboardingSecureSpace)
                            }
                        }
                    }
                    // Set before the super call, so later false values are dropped until a leave
                    // flow clears the flag.
                    appIsInKidsMode = true
                    super.setValue(true)
                }
                else -> {
                    // Ignored while the app is still in kids mode
                    if (appIsInKidsMode) {
                        // The two leave paths clear appIsInKidsMode before posting false, which
                        // lets their value through.
                        return
                    }
                    super.setValue(false)
                }
            }
        }
    }
    internal var appIsInKidsMode: Boolean = false
        private set

    // Returns once the reset is launched, not when the key has been removed.
    suspend fun resetUserKidsData() {
        coroutineScope.launch {
            isSecured.postValue(null)
            shouldDisplayOnboarding.postValue(true)
            removeData(IS_ONBOARDING_ALREADY_DISPLAYED_KEY)
        }
    }

    // Each setValue mirrors to the store: null removes IS_SECURED_KEY, true or false is stored.
    // Posted values arrive here on the main thread, so they are persisted too.
    val isSecured = object : MutableLiveData<Boolean?>() {
        override fun setValue(value: Boolean?) {
            super.setValue(value)
            coroutineScope.launch {
                if (value != null) {
                    storeData(IS_SECURED_KEY, value)
                } else {
                    removeData(IS_SECURED_KEY)
                }
            }
        }
    }

    // Stores the inverse: setting false writes true. A null value also stores false, since null ==
    // false is false.
    val shouldDisplayOnboarding = object : MutableLiveData<Boolean>() {
        override fun setValue(value: Boolean?) {
            coroutineScope.launch {
                storeData(IS_ONBOARDING_ALREADY_DISPLAYED_KEY, value == false)
            }
            super.setValue(value)
        }
    }

    init {
        // Runs on the main thread so setValue can be called directly.
        coroutineScope.launch(Dispatchers.Main) {
            // With no stored key isSecured gets no value and reads as null.
            _isSecured.firstOrNull()?.let {
                isSecured.value = it
            }
            Log.v(TAG, "isSecured = ${isSecured.value}")
        }
        coroutineScope.launch(Dispatchers.Main) {
            delay(10)
            // Writing through the setter also stores the flag back again.
            shouldDisplayOnboarding.value = !_isOnboardingAlreadyDisplayed.first()
            Log.v(TAG, "shouldDisplayOnboarding = ${shouldDisplayOnboarding?.value}")
        }
    }

    //<editor-fold defaultstate="collapsed" desc="----------- STATE HANDLE APP STATE ------------">
    sealed class State constructor(val baseState: State?) {
        object Idle : State(null)
        object OnboardingInfo : State(null)
        object OnboardingSecureSpace : State(null)
        object OnboardingSecureSpaceAskPinCode : State(null)
        /**
         * baseState names the state to return to, e.g. the inputPinCode setter turns
         * CheckingPinCode or an ask error back into AskPinCode.
         */
        object OnboardingSecureSpaceCheckingPinCode : State(OnboardingSecureSpaceAskPinCode)

        class OnboardingSecureSpaceAskPinCodeError(val error: Exception) : State(OnboardingSecureSpaceAskPinCode)

        object OnboardingSecureSpaceNoPinCode : State(null)
        object OnboardingSecureSpaceNoPinCodeSendingMail : State(OnboardingSecureSpaceNoPinCode)
        class OnboardingSecureSpaceNoPinCodeError(val error: Exception) : State(OnboardingSecureSpaceNoPinCode)
        object OnboardingSecureSpaceNoPinCodeMailSent : State(OnboardingSecureSpaceNoPinCode)

        class LeaveSpaceAskPinCodeError(val error: Exception) : State(LeaveSpaceAskPinCode)
        object LeaveSpaceAskPinCode : State(null)
        object LeaveSpaceCheckingPinCode : State(LeaveSpaceAskPinCode)
        object LeaveSpaceConfirmed : State(LeaveSpaceAskPinCode)
    }

    // Observable copy of the stack top, updated with postValue so it changes asynchronously.
    val state: MutableLiveData<State> = MutableLiveData(State.Idle)

    // Starts with Idle so that setState has an entry to replace.
    private val stateStack = ArrayDeque<State>().apply {
        addFirst(State.Idle)
    }

    // Replaces the top, so the stack depth stays the same; only pushState grows it.
    fun setState(state: State) {
        stateStack.removeLast()
        stateStack.addLast(state)
        this.state.postValue(state)
    }

    // Adds a level that popState can undo, as used by onRequestInitializePinCode and the no-PIN
    // branch of onValidateOnboardingSecureSpace.
    fun pushState(state: State) {
        stateStack.addLast(state)
        this.state.postValue(state)
    }

    // Drops the top and republishes the entry below, e.g. [OnboardingSecureSpace,
    // OnboardingSecureSpaceNoPinCode] goes back to OnboardingSecureSpace. Needs at least two
    // entries, or removeLast or last throws NoSuchElementException.
    fun popState(): State {
        stateStack.removeLast()
        this.stateStack.last().let {
            this.state.postValue(it)
            return it
        }
    }
    //</editor-fold">

    //<editor-fold defaultstate="collapsed" desc="----------- STATE UI ACTIONS ------------">
    fun onCloseOnboardingInfo() {
        shouldDisplayOnboarding.postValue(false)
        setState(State.Idle)
    }

    /**
     * The "forgot PIN" link of the info popup: pushed so that cancelling pops back to the info.
     */
    fun onRequestInitializePinCode() {
        pushState(State.OnboardingSecureSpaceNoPinCode)
    }

    fun onSuggestOnboardingSecureSpace() {
        setState(State.OnboardingSecureSpace)
    }

    fun onSkipOnboardingSecureSpace() {
        setState(State.Idle)
        // Only an explicit false marks onboarding as done; with isSecured null the offer comes
        // back next time.
        if (isSecured.value == false) {
            shouldDisplayOnboarding.postValue(false)
        }
    }

    fun onValidateOnboardingSecureSpace(secureChecked: Boolean) {
        when (secureChecked) {
            true -> {
                // Without a PIN the no-PIN screen is pushed so that cancelling returns here; with
                // one, the ask-PIN screen replaces this state.
                when (appContainer.currentUser.value?.pinCode) {
                    null -> pushState(State.OnboardingSecureSpaceNoPinCode)
                    else -> setState(State.OnboardingSecureSpaceAskPinCode)
                }
            }
            else -> {
                // Declining stores both choices: onboarding done and space not secured.
                shouldDisplayOnboarding.postValue(false)
                isSecured.postValue(false)
                setState(State.Idle)
            }
        }
    }

    fun onSecureSpaceNoPinCodeCanceled() {
        popState()
    }

    fun onSecureSpaceNoPinCodeSendMail() {
        coroutineScope.launch {
            setState(State.OnboardingSecureSpaceNoPinCodeSendingMail)
            // Any Exception from the reset request leads to the error state instead of MailSent.
            try {
                val entryPoint = UseCaseEntryPoint.fromContext(context)
                entryPoint.useCaseScheduler()
                    .executeAsync(entryPoint.resetPinCodeUseCase())
                setState(State.OnboardingSecureSpaceNoPinCodeMailSent)
            } catch (error: Exception) {
                setState(State.OnboardingSecureSpaceNoPinCodeError(error))
            }
        }
    }

    // Each new input returns an error or checking state to its baseState and enables validation
    // only for exactly four characters, e.g. "123" false, "1234" true.
    val inputPinCode = object : MutableLiveData<String>() {
        override fun setValue(value: String?) {
            super.setValue(value)
            // A state without baseState stays as it is; state starts as Idle, so it has a value.
            setState(this@KidsModeHelper.state.value?.baseState ?: this@KidsModeHelper.state.value!!)
            canValidatePinCode.postValue(value != null && value.length == 4)
        }
    }

    val canValidatePinCode = MutableLiveData(false)

    /**
     * Each edit of the PIN field also returns the parental control view model to Idle, which
     * clears its reinitialisation message.
     */
    fun onInputPinCodeChanged(pinCode: String, parentalControlViewModel: ParentalControlViewModel) {
        inputPinCode.postValue(pinCode)
        parentalControlViewModel.state.postValue(ParentalControlViewModel.State.Idle)
    }

    fun onSecureSpaceAskPinCodeCanceled() {
        setState(State.OnboardingSecureSpace)
    }

    fun onSecureSpaceAskPinCodeValidated() {
        coroutineScope.launch {
            setState(State.OnboardingSecureSpaceCheckingPinCode)
            // Plain equality, so a null pinCode matches only a null input.
            when (appContainer.currentUser.value?.pinCode == inputPinCode.value) {
                true -> {
                    shouldDisplayOnboarding.postValue(false)
                    isSecured.postValue(true)
                    setState(State.Idle)
                }
                else -> {
                    // Stays 4 seconds in the checking state before showing the error.
                    delay(4000)
                    setState(State.OnboardingSecureSpaceAskPinCodeError(ParentalControlViewModel.InvalidPinCodeError()))
                }
            }
        }
    }

    fun onLeaveKidsMode(): Boolean {
        // Returns false when a PIN prompt is shown instead of leaving, and true when kids mode
        // ends at once.
        return if (appContainer.isUserConnected && isSecured.value == true) {
            setState(State.LeaveSpaceAskPinCode)
            // Clearing the field through the inputPinCode setter also disables validation.
            inputPinCode.postValue("")
            false
        } else {
            setState(State.Idle)
            // Cleared before posting false so that the kidsMode setter accepts it.
            appIsInKidsMode = false
            kidsMode.postValue(false)
            true
        }
    }

    fun onLeaveSpaceAskPinCodeValidated() {
        coroutineScope.launch {
            setState(State.LeaveSpaceCheckingPinCode)
            when (appContainer.currentUser.value?.pinCode == inputPinCode.value) {
                true -> {
                    setState(State.LeaveSpaceConfirmed)
                    appIsInKidsMode = false
                    kidsMode.postValue(false)
                }
                else -> {
                    delay(4000)
                    setState(State.LeaveSpaceAskPinCodeError(ParentalControlViewModel.InvalidPinCodeError()))
                }
            }
        }
    }

    fun onLeaveSpaceAskPinCodeCanceled() {
        setState(State.Idle)
    }
    //</editor-fold">

    fun onUserLogged() {
        // Reopens onboarding after login only while kids mode is on and onboarding is pending; a
        // null or false isSecured both lead to the secure-space offer.
        if (this.kidsMode.value == true && shouldDisplayOnboarding.value == true) {
            when (isSecured.value) {
                null, false -> {
                    setState(State.OnboardingSecureSpace)
                }
                else -> {
                    setState(State.OnboardingInfo)
                }
            }
        }
    }
}
