/*
 * Backs a language settings screen with the stored video and subtitle languages from the user
 * preferences, the user's pending selection for each, a flag saying whether each selection can be
 * saved, three expandable sections and a timed save confirmation. Selections start from the stored
 * values, and changing one recomputes its flag against the stored value. Saving writes the
 * selection on an IO coroutine, shows the message and collapses the section. Every MutableLiveData
 * here overrides setValue, and postValue ends in setValue on the main thread, so posted values run
 * the same overrides.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.ui.LanguageHelper
import com.velnemex.farkit.log.Log
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class LanguagesViewModel @Inject constructor(
    private val appContainer: CommonSharedAppContainer,

    ) : ViewModel() {
    private val TAG = "LanguagesViewModel"
    /**
     * Built with asLiveData, so these hold a value only while observed; before the first emission,
     * value is null and the comparisons below see null.
     */
    val currentSubtitlesLanguage:LiveData<String> = appContainer.userPreferencesManager.currentSubtitlesLanguage.asLiveData()
    val currentVideoLanguage:LiveData<String> = appContainer.userPreferencesManager.currentVideoLanguage.asLiveData()

    /**
     * Starts false, so saving stays off until the selection differs from the stored language.
     */
    val canValidateVideoLanguage = object : MutableLiveData<Boolean>(false) {
        override fun setValue(value: Boolean?) {
            super.setValue(value)
            Log.v(TAG, "canValidateVideoLanguage, postValue: $value")
        }
    }
    val canValidateSubtitleLanguage = object : MutableLiveData<Boolean>(false) {
        override fun setValue(value: Boolean?) {
            super.setValue(value)
            Log.v(TAG, "canValidateSubtitleLanguage, postValue: $value")
        }
    }
    /**
     * True while the save confirmation is shown; set by the store methods and cleared by the
     * countdown or by any section toggle.
     */
    val isStoreMessage = object : MutableLiveData<Boolean>(false) {
        override fun setValue(value: Boolean?) {
            super.setValue(value)
            Log.v(TAG, "canValidateSubtitleLanguage, postValue: $value")
        }
    }

    val selectedVideoLanguage = object : MutableLiveData<String>() {
        override fun setValue(value: String?) {
            super.setValue(value)
            Log.v(TAG, "selectedVideoLanguage, setValue: $value")
            // Compared ignoring case, so selecting "fr" while "FR" is stored leaves validation
            // off; a null selection against a null stored value also counts as equal.
            updateCanValidateVideoLanguage(!value.equals(currentVideoLanguage.value,true))
        }
    }

    val selectedSubtitlesLanguge = object : MutableLiveData<String>() {
        override fun setValue(value: String?) {
            super.setValue(value)
            Log.v(TAG, "selectedSubtitlesLanguge, setValue: $value")
            // Same rule as the video selection, checked against the stored subtitle language.
            updateCanValidateSubtitleLanguage(!value.equals(currentSubtitlesLanguage.value,true))
        }
    }

    init {
        // The selections start as the stored languages, read once from the preferences.
        viewModelScope.launch {
            // first() suspends until the preference flow emits, so the selections stay unset until
            // then.
            selectedVideoLanguage.value = appContainer.userPreferencesManager.currentVideoLanguage.first()
            selectedSubtitlesLanguge.value = appContainer.userPreferencesManager.currentSubtitlesLanguage.first()
            // The setValue overrides above already posted a flag computed against the stored
            // LiveData values, which may still be null here. postValue keeps only the last pending
            // value, so these explicit false posts are the ones delivered.
            updateCanValidateVideoLanguage(false)
            updateCanValidateSubtitleLanguage(false)
        }
    }

    val saveConfirmationMessage = object : MutableLiveData<String>("Votre langue choisie par défaut est : Français") {
        override fun setValue(value: String?) {
            super.setValue(value)
            Log.v(TAG, "saveConfirmationMessage, setValue: $value")
        }
    }
    val isSubtitleSectionExpended = object : MutableLiveData<Boolean>(false) {
        override fun setValue(value: Boolean?) {
            super.setValue(value)
            Log.v(TAG, "isSubtitleSectionExpended, postValue: $value")
        }
    }
    val isStyleSubtitleSectionExpended = object : MutableLiveData<Boolean>(false) {
        override fun setValue(value: Boolean?) {
            super.setValue(value)
            Log.v(TAG, "isStyleSubtitleSectionExpended, postValue: $value")
        }
    }
    val isVideoSectionExpended = object : MutableLiveData<Boolean>(false) {
        override fun setValue(value: Boolean?) {
            super.setValue(value)
            Log.v(TAG, "isVideoSectionExpended, postValue: $value")
        }
    }

    fun storeVideoLanguage(){
        viewModelScope.launch (Dispatchers.IO){
            // The selection is read when this coroutine runs, and the UI updates below do not wait
            // for the write.
            appContainer.userPreferencesManager.storeVideoLanguage(selectedVideoLanguage.value!!)
        }
        // Uses setValue, so this method must run on the main thread; the !! reads need the
        // selection that init sets.
        isStoreMessage.value=true
        saveConfirmationMessage.postValue("Votre langue choisie par défaut est : ${LanguageHelper.getLanguageByLabel(selectedVideoLanguage.value!!).label}")
        updateCanValidateVideoLanguage(false)
        isVideoSectionExpended.postValue(false)
        startCountShowingMessage()
    }

    fun storeSubtitleLanguage(){
        viewModelScope.launch (Dispatchers.IO){
            appContainer.userPreferencesManager.storeSubtitleLanguage(selectedSubtitlesLanguge.value!!)
        }
        saveConfirmationMessage.postValue("Vos sous-titres choisis par défaut sont : ${LanguageHelper.getLanguageByLabel(selectedSubtitlesLanguge.value!!).label}")
        isStoreMessage.value=true
        updateCanValidateSubtitleLanguage(false)
        isSubtitleSectionExpended.postValue(false)
        startCountShowingMessage()
    }

    fun updateCanValidateVideoLanguage(value: Boolean){
        // postValue lets this be called from any thread; the value is applied later on the main
        // thread.
        canValidateVideoLanguage.postValue(value)
    }

    fun updateCanValidateSubtitleLanguage(value: Boolean){
        canValidateSubtitleLanguage.postValue(value)
    }

    // Hides the save confirmation after 5 seconds, or sooner if it was already dismissed
    fun startCountShowingMessage(){
        // The coroutine checks the flag after each one-second tick. If the message is dismissed at
        // 2.5 s, the loop exits after the 3 s tick. The final post of false runs in either case.
        var counter = 5
        viewModelScope.launch (Dispatchers.IO){
            while (counter>0){
                delay(1000)
                counter--
                if (isStoreMessage.value==false){
                   break
                }
            }
            isStoreMessage.postValue(false)
        }
    }

    fun updateStyleSubtileSectionExpand(){
        // Toggles from the last applied value, so a pending posted toggle is not seen: two calls
        // before it is applied both post the same result.
        isStyleSubtitleSectionExpended.postValue(!isStyleSubtitleSectionExpended.value!!)
        isSubtitleSectionExpended.postValue(false)
        isVideoSectionExpended.postValue(false)
        // Discards any unsaved selection by restoring the stored value; its setValue override then
        // recomputes the flag, which comes out false.
        selectedVideoLanguage.postValue(currentVideoLanguage.value)
        updateCanValidateVideoLanguage(false)
        selectedSubtitlesLanguge.postValue(currentSubtitlesLanguage.value)
        updateCanValidateSubtitleLanguage(false)
        isStoreMessage.postValue(false)
    }

    fun updateSubtileSectionExpand(){
        // Same reset as updateStyleSubtileSectionExpand, but toggling the subtitle section.
        isSubtitleSectionExpended.postValue(!isSubtitleSectionExpended.value!!)
        isStyleSubtitleSectionExpended.postValue(false)
        isVideoSectionExpended.postValue(false)
        selectedVideoLanguage.postValue(currentVideoLanguage.value)
        updateCanValidateVideoLanguage(false)
        selectedSubtitlesLanguge.postValue(currentSubtitlesLanguage.value)
        updateCanValidateSubtitleLanguage(false)
        isStoreMessage.postValue(false)
    }

    fun updateVideoSectionExpand(){
        // Same reset again, toggling the video section and collapsing the two subtitle sections.
        isVideoSectionExpended.postValue(!isVideoSectionExpended.value!!)
        isStyleSubtitleSectionExpended.postValue(false)
        isSubtitleSectionExpended.postValue(false)
        selectedVideoLanguage.postValue(currentVideoLanguage.value)
        updateCanValidateVideoLanguage(false)
        selectedSubtitlesLanguge.postValue(currentSubtitlesLanguage.value)
        updateCanValidateSubtitleLanguage(false)
        isStoreMessage.postValue(false)
    }
}
