/*
 * ViewModel for a parental-control settings screen. It covers creating, changing and resetting a
 * four-character PIN, changing the age rating, and asking for the PIN before rated content or a
 * player unlock. One State LiveData holds the screen phase, and each sub-state points through
 * baseState to the editing phase it belongs to. The PIN input LiveData recompute
 * canValidatePinCode on every change, and the folded/opened flags track which panels show. Remote
 * work runs in viewModelScope on Dispatchers.IO through UseCaseScheduler, and results come back by
 * postValue, so a state.value read in the same call still sees the value from before the post.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.usecase.UseCaseScheduler
import com.velnemex.ethanol.common.usecase.useraccount.CreatePinCodeUseCase
import com.velnemex.ethanol.common.usecase.useraccount.ResetPinCodeUseCase
import com.velnemex.ethanol.common.usecase.useraccount.TemporarilyDisableParentalControlUseCase
import com.velnemex.ethanol.common.usecase.useraccount.UpdateParentalControlUseCase
import com.velnemex.ethanol.common.usecase.useraccount.UpdatePinCodeUseCase
import com.velnemex.ethanol.repository.auvio.data.ParentalRating
import com.velnemex.farkit.log.Log

import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ParentalControlViewModel @Inject constructor(
    private val appContainer: CommonSharedAppContainer,
    private val useCaseScheduler: UseCaseScheduler,
    private val createPinCodeUseCase: CreatePinCodeUseCase,
    private val updatePinCodeUseCase: UpdatePinCodeUseCase,
    private val updateParentalControlUseCase: UpdateParentalControlUseCase,
    private val resetPinCodeUseCase: ResetPinCodeUseCase,
    private val temporarilyDisableParentalControlUseCase: TemporarilyDisableParentalControlUseCase,
) :
    ViewModel() {
    /**
     * Tag for the verbose logs written by the PIN input LiveData.
     */
    private val TAG = "ParentalControlViewModel"

    /**
     * baseState groups progress, result and error states under their root phase, which has a null
     * base. For example, PinCodeCreationError's base is CreatePinCode, so typing again after an
     * error is handled as CreatePinCode.
     */
    sealed class State(val baseState: State?) {
        object Idle : State(null)

        object CreatePinCode : State(null)
        object CreatingPinCode : State(CreatePinCode)
        object PinCodeCreated : State(CreatePinCode)
        class PinCodeCreationError(val error: Exception) : State(CreatePinCode)

        object ModifyPinCode : State(null)
        object ModifyingPinCode : State(ModifyPinCode)
        object PinCodeModified : State(ModifyPinCode)
        class PinCodeModificationError(val error: Exception) : State(ModifyPinCode)

        object InitializePinCode : State(null)
        object InitializingPinCode : State(InitializePinCode)
        object InitializedPinCode : State(InitializePinCode)
        class InitializePinCodeError(val error: Exception) : State(InitializePinCode)

        object ModifyParentalControl : State(null)
        object ModifyingParentalControl : State(ModifyParentalControl)
        object ParentalControlModified : State(ModifyParentalControl)
        class ParentalControlModificationError(val error: Exception) : State(ModifyParentalControl)

        object ParentalControlCheckPinCode : State(null)
        object ParentalControlCheckingPinCode : State(ParentalControlCheckPinCode)
        class ParentalControlCheckPinCodeError(val error: Exception) : State(ParentalControlCheckPinCode)
        object ParentalControlCreatePinCodePopup: State(null)
    }

    /**
     * Carried by the error states when a typed PIN does not match the current user's PIN.
     */
    class InvalidPinCodeError : Exception()

    /**
     * Starts true when the current user has a non-null pinCode. When it becomes true while the
     * create-PIN popup is the state, the screen moves on to asking for the PIN.
     */
    val hasPinCode = object : MutableLiveData<Boolean>(appContainer.currentUser.value?.pinCode != null) {
        override fun setValue(value: Boolean?) {
            super.setValue(value)
            if (value == true && state.value == State.ParentalControlCreatePinCodePopup) {
                state.postValue(State.ParentalControlCheckPinCode)
            }
        }
    }
    /**
     * Enables the validate action; only updateCanValidatePinCode recomputes it.
     */
    val canValidatePinCode = MutableLiveData<Boolean>(false)
    /**
     * Each PIN input overrides setValue so that any change re-evaluates canValidatePinCode.
     * LiveData's posted updates also pass through setValue, so the postValue("") resets below
     * trigger it too.
     */
    val newPinCode = object : MutableLiveData<String>("") {
        override fun setValue(value: String?) {
            super.setValue(value)
            updateCanValidatePinCode()
        }
    }
    val confirmPinCode = object : MutableLiveData<String>("") {
        override fun setValue(value: String?) {
            super.setValue(value)
            Log.v(TAG, "confirmPinCode, setValue")
            updateCanValidatePinCode()
        }
    }
    /**
     * Holds the current PIN: typed when modifying, or typed alone when checking before a rating
     * change.
     */
    val oldPinCode = object : MutableLiveData<String>("") {
        override fun setValue(value: String?) {
            super.setValue(value)
            Log.v(TAG, "newPinCode, setValue")
            updateCanValidatePinCode()
        }
    }
    /**
     * Reads hasPinCode, so it must stay declared after it. With no PIN the screen opens on
     * CreatePinCode, otherwise on Idle.
     */
    val state: MutableLiveData<State> = MutableLiveData(if (!hasPinCode.value!!) State.CreatePinCode else State.Idle)
    /**
     * Null when there is no user or no stored rating. Every reader below treats null as CSA_16.
     */
    val currentParentalControl = MutableLiveData<ParentalRating?>(appContainer.currentUser.value?.parentalControl?.let { ParentalRating.parseRating(it) })
    /**
     * The creation panel starts folded when a PIN already exists.
     */
    val pinCodeCreationFolded = MutableLiveData<Boolean>(hasPinCode.value!!)
    val pinCodeCreationOpened = MutableLiveData<Boolean>(false)
    val pinCodeModificationFolded = MutableLiveData<Boolean>(true)
    val pinCodeModificationOpened = MutableLiveData<Boolean>(false)
    val parentalControlModificationFolded = MutableLiveData<Boolean>(true)
    val parentalControlModificationOpened = MutableLiveData<Boolean>(false)
    /**
     * Rating waiting for a PIN check. setParentalControl sets it and
     * setParentalControlCheckPinCode applies it.
     */
    private var pendingNewRating: ParentalRating? = null

    /**
     * Posts rather than sets. A true result can also move the popup state on to the PIN check,
     * through hasPinCode's override.
     */
    fun refreshHasPinCode() {
        hasPinCode.postValue(appContainer.currentUser.value?.pinCode != null)
    }

    /**
     * Resolves the root phase and re-posts it, which clears any progress or error state once the
     * user types again. It then checks lengths and equality. Example: in CreatePinCode, new "1234"
     * with confirm "1234" gives true, and confirm "123" gives false. Modify also needs a
     * four-character old PIN, and the check phase needs only that. In any other phase neither
     * value changes. length counts characters, not digits.
     */
    private fun updateCanValidatePinCode() {
        val oldPinCode = oldPinCode.value!!
        val newPinCode = newPinCode.value!!
        val confirmPinCode = confirmPinCode.value!!
        // Root states have a null base, so the state itself is used.
        val currentState = state.value?.baseState ?: state.value
        if (currentState is State.CreatePinCode) {
            state.postValue(State.CreatePinCode)
            canValidatePinCode.postValue(newPinCode.length == 4 && confirmPinCode.length == 4 && newPinCode == confirmPinCode)
        } else if (currentState is State.ModifyPinCode) {
            state.postValue(State.ModifyPinCode)
            canValidatePinCode.postValue(oldPinCode.length == 4 && newPinCode.length == 4 && confirmPinCode.length == 4 && newPinCode == confirmPinCode)
        } else if (currentState is State.ParentalControlCheckPinCode) {
            state.postValue(State.ParentalControlCheckPinCode)
            canValidatePinCode.postValue(oldPinCode.length == 4)
        }
    }

    /**
     * Posts the state as given, with no checks.
     */
    fun updateState(newState: State) {
        state.postValue(newState)
    }

    /**
     * Toggles the creation panel. Unfolding is refused while a rating update runs, so the panel
     * stays folded. Otherwise it clears the inputs and folds the rating panel. Folding is refused
     * during CreatingPinCode, which leaves folded false.
     */
    fun foldOrUnfoldPinCodeCreation() {
        var folded = false
        if (pinCodeCreationFolded.value!!) {
            if (state.value != State.ModifyingParentalControl) {
                state.postValue(State.CreatePinCode)
                newPinCode.postValue("")
                confirmPinCode.postValue("")
                parentalControlModificationFolded.postValue(true)
            } else {
                folded = true
            }
        } else if (state.value != State.CreatingPinCode) {
            state.postValue(State.Idle)
            folded = true
        }
        pinCodeCreationFolded.postValue(folded)
    }

    /**
     * Unconditional, unlike the fold toggle. It always resets the inputs and returns to
     * CreatePinCode.
     */
    fun openPinCodeCreation() {
        state.postValue(State.CreatePinCode)
        newPinCode.postValue("")
        confirmPinCode.postValue("")
        pinCodeCreationOpened.postValue(true)
    }

    /**
     * Returns false while creation is running, so the caller can keep the panel shown.
     */
    fun closePinCodeCreation(): Boolean {
        if (state.value != State.CreatingPinCode) {
            state.postValue(State.Idle)
            pinCodeCreationOpened.postValue(false)
            return true
        }
        return false
    }

    /**
     * Same as the creation toggle, except it also clears oldPinCode and its busy state is
     * ModifyingPinCode.
     */
    fun foldOrUnfoldPinCodeModification() {
        var folded = false
        if (pinCodeModificationFolded.value!!) {
            if (state.value != State.ModifyingParentalControl) {
                state.postValue(State.ModifyPinCode)
                oldPinCode.postValue("")
                newPinCode.postValue("")
                confirmPinCode.postValue("")
                parentalControlModificationFolded.postValue(true)
            } else {
                folded = true
            }
        } else if (state.value != State.ModifyingPinCode) {
            state.postValue(State.Idle)
            folded = true
        }
        pinCodeModificationFolded.postValue(folded)
    }

    /**
     * Does nothing when no PIN exists, since there is nothing to modify.
     */
    fun openPinCodeModification() {
        if (hasPinCode.value!!) {
            state.postValue(State.ModifyPinCode)
            oldPinCode.postValue("")
            newPinCode.postValue("")
            confirmPinCode.postValue("")
            pinCodeModificationOpened.postValue(true)
        }
    }

    /**
     * Returns false while modification is running.
     */
    fun closePinCodeModification(): Boolean {
        if (state.value != State.ModifyingPinCode) {
            state.postValue(State.Idle)
            pinCodeModificationOpened.postValue(false)
            return true
        }
        return false
    }

    /**
     * Unfolding the rating panel is refused during PIN creation or modification. When it succeeds,
     * it folds both PIN panels so only one editor is open.
     */
    fun foldOrUnfoldParentalControlModifier() {
        var folded = false
        if (parentalControlModificationFolded.value!!) {
            if (state.value != State.CreatingPinCode && state.value != State.ModifyingPinCode) {
                state.postValue(State.ModifyParentalControl)
                pinCodeCreationFolded.postValue(true)
                pinCodeModificationFolded.postValue(true)
            } else {
                folded = true
            }
        } else if (state.value != State.ModifyingParentalControl) {
            state.postValue(State.Idle)
            folded = true
        }
        parentalControlModificationFolded.postValue(folded)
    }

    /**
     * Unconditional open of the rating editor.
     */
    fun openParentalControlModification() {
        state.postValue(State.ModifyParentalControl)
        parentalControlModificationOpened.postValue(true)
    }

    /**
     * Returns false while a rating update runs.
     */
    fun closeParentalControlModification(): Boolean {
        if (state.value != State.ModifyingParentalControl) {
            state.postValue(State.Idle)
            parentalControlModificationOpened.postValue(false)
            return true
        }
        return false
    }

    /**
     * The PIN is not checked here; callers rely on canValidatePinCode. On success it records
     * kidsSecured, marks a PIN as present and closes the creation panel. Any exception becomes
     * PinCodeCreationError.
     */
    fun createPinCode(newPinCode: String, kidsSecured: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            state.postValue(State.CreatingPinCode)
            try {
                useCaseScheduler.executeAsync(createPinCodeUseCase, CreatePinCodeUseCase.Request(newPinCode))
                appContainer.kidsModeHelper.isSecured.postValue(kidsSecured)
                state.postValue(State.PinCodeCreated)
                hasPinCode.postValue(true)
                pinCodeCreationFolded.postValue(true)
                pinCodeCreationOpened.postValue(false)
            } catch (e: Exception) {
                state.postValue(State.PinCodeCreationError(e))
            }
        }
    }

    /**
     * The old PIN is compared locally with the user's stored pinCode before any remote call. A
     * mismatch posts the error at once, with no delay. Kids-mode onboarding is flagged only when
     * the secured flag actually changes.
     */
    fun setNewPinCode(oldPinCode: String, newPinCode: String, kidsSecured: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            state.postValue(State.ModifyingPinCode)
            if (oldPinCode != appContainer.currentUser.value?.pinCode) {
                state.postValue(State.PinCodeModificationError(InvalidPinCodeError()))
                return@launch
            }

            try {
                useCaseScheduler.executeAsync(updatePinCodeUseCase, UpdatePinCodeUseCase.Request(newPinCode))
                if (kidsSecured != appContainer.kidsModeHelper.isSecured.value) {
                    appContainer.kidsModeHelper.shouldDisplayOnboarding.postValue(true)
                }
                appContainer.kidsModeHelper.isSecured.postValue(kidsSecured)
                state.postValue(State.PinCodeModified)
                hasPinCode.postValue(true)
                pinCodeModificationFolded.postValue(true)
                pinCodeModificationOpened.postValue(false)
            } catch (e: Exception) {
                state.postValue(State.PinCodeModificationError(e))
            }
        }
    }

    /**
     * Runs the reset use case with no request. On success it closes the modification and rating
     * panels. hasPinCode is not changed here.
     */
    fun initiazePinCode() {
        viewModelScope.launch(Dispatchers.IO) {
            state.postValue(State.InitializingPinCode)
            try {
                useCaseScheduler.executeAsync(resetPinCodeUseCase)
                state.postValue(State.InitializedPinCode)
                pinCodeModificationFolded.postValue(true)
                pinCodeModificationOpened.postValue(false)
                parentalControlModificationFolded.postValue(true)
                parentalControlModificationOpened.postValue(false)
            } catch (e: Exception) {
                state.postValue(State.InitializePinCodeError(e))
            }
        }
    }

    /**
     * A PIN check is needed only when checkPinCodeIfNeeded is true, the current rating is not ALL,
     * and the new rating has a higher level or is ALL. Example: current CSA_16 changed to ALL
     * stores the rating, clears oldPinCode and asks for the PIN instead of updating.
     */
    fun setParentalControl(rating: ParentalRating, checkPinCodeIfNeeded: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            state.postValue(State.ModifyingParentalControl)
            try {
                // Null means no stored rating, which is treated as CSA_16.
                val currentRating = currentParentalControl.value ?: ParentalRating.CSA_16
                if (checkPinCodeIfNeeded && (currentRating.level < rating.level || rating == ParentalRating.ALL) && currentRating != ParentalRating.ALL) {
                    pendingNewRating = rating
                    oldPinCode.postValue("")
                    state.postValue(State.ParentalControlCheckPinCode)
                    return@launch
                }
                useCaseScheduler.executeAsync(updateParentalControlUseCase, UpdateParentalControlUseCase.Request(rating.toRatingString()!!))
                // Updated locally only after the remote update returns without an exception.
                currentParentalControl.postValue(rating)
                state.postValue(State.ParentalControlModified)
                parentalControlModificationFolded.postValue(true)
                parentalControlModificationOpened.postValue(false)
            } catch (e: Exception) {
                state.postValue(State.ParentalControlModificationError(e))
            }
        }
    }

    /**
     * On a match it starts a new setParentalControl for the stored rating with the check skipped.
     * On a mismatch the error is shown only after a four-second delay.
     */
    fun setParentalControlCheckPinCode(pinCode: String) {
        viewModelScope.launch(Dispatchers.IO) {
            state.postValue(State.ParentalControlCheckingPinCode)
            if (appContainer.currentUser.value?.pinCode == pinCode) {
                pendingNewRating?.let {
                    setParentalControl(it, false)
                }
                // This post runs in the current coroutine, separate from the update launched just
                // above.
                state.postValue(State.ModifyParentalControl)
                return@launch
            }
            delay(4000)
            state.postValue(State.ParentalControlCheckPinCodeError(InvalidPinCodeError()))
        }
    }

    /**
     * On a match it asks the use case to suspend parental control and returns to Idle. A failure
     * of that call is reported through the check-error state. A wrong PIN waits four seconds, as
     * above.
     */
    fun unlockPlayerCheckPinCode(pinCode: String) {
        viewModelScope.launch(Dispatchers.IO) {
            state.postValue(State.ParentalControlCheckingPinCode)
            if (appContainer.currentUser.value?.pinCode == pinCode) {
                // Temporarily disable the parental control
                try {
                    useCaseScheduler.executeAsync(
                        temporarilyDisableParentalControlUseCase,
                        TemporarilyDisableParentalControlUseCase.Request(3))
                } catch (e: Exception) {
                    state.postValue(State.ParentalControlCheckPinCodeError(e))
                    return@launch
                }
                state.postValue(State.Idle)
                return@launch
            }
            delay(4000)
            state.postValue(State.ParentalControlCheckPinCodeError(InvalidPinCodeError()))
        }
    }

    /**
     * True only when the user's disabled-until date exists and lies after the present moment.
     */
    private fun getParentalControlTemorarilyDisabled() : Boolean {
        return (appContainer.currentUser.value?.parentalControlDisabledDate != null && (appContainer.currentUser.value)?.parentalControlDisabledDate?.after((Date())) == true)
    }

    /**
     * @param parentalLevel the minimum age limit of the page content.
     */
    fun setPageContentParentalLevel(parentalLevel: ParentalRating?) {
        // If the content is at least as restrictive as the current parental level
        // and the parental control is not temporarily disabled, the pin code will
        // be asked in order to be accessed. Content rated ALL (for all audiences, as content
        // metadata reports unrated content) is never gated.
        val emittedState = if (parentalLevel != null && parentalLevel != ParentalRating.ALL) {
            // When content is gated, is decided by comparing levels. Example: with no stored
            // rating the control counts as CSA_16, so CSA_16 content is gated because the levels
            // are equal. Content at a lower level than the control, or anything while a future
            // disabled date is set, gives Idle.
            if ((currentParentalControl.value
                    ?: ParentalRating.CSA_16).level <= parentalLevel.level && !getParentalControlTemorarilyDisabled()) {
                // Without a PIN, the popup asks the user to create one. When hasPinCode later
                // turns true, its override moves the state on to the PIN check.
                if (hasPinCode.value == true) {
                    State.ParentalControlCheckPinCode
                } else {
                    State.ParentalControlCreatePinCodePopup
                }
            } else {
                State.Idle
            }
        } else {
            State.Idle
        }
        state.postValue(emittedState)
    }
}
