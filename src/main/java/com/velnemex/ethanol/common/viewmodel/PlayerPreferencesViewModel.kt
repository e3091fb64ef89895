/*
 * Exposes three stored boolean user preferences to the UI and writes changes back through the
 * preferences manager held by the app container. Each flag is a Flow turned into LiveData, so
 * observers see new values as the store emits them. Each store call launches a coroutine on the IO
 * dispatcher in viewModelScope and returns at once.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.velnemex.ethanol.common.CommonSharedAppContainer

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlayerPreferencesViewModel @Inject constructor(
    private val appContainer: CommonSharedAppContainer
) : ViewModel() {
    private val TAG = "PlayerPreferencesViewModel"

    /**
     * asLiveData collects the underlying flow only while the LiveData has active observers.
     */
    val currentWifiOnlyStatus: LiveData<Boolean> =
        appContainer.userPreferencesManager.currentWifiOnlyStatus.asLiveData()

    val currentReduceDataStatus: LiveData<Boolean> =
        appContainer.userPreferencesManager.currentReduceDataStatus.asLiveData()

    val currentChainplayStatus: LiveData<Boolean> =
        appContainer.userPreferencesManager.currentChainplayStatus.asLiveData()


    /**
     * The caller sees the new value only when the matching flow emits it, and the coroutine is
     * cancelled with viewModelScope when the ViewModel is cleared.
     */
    fun storeWifiOnlyStatus(status : Boolean){
        viewModelScope.launch(Dispatchers.IO) {
            appContainer.userPreferencesManager.storeWifiOnly(status)
        }
    }
    fun storeReduceDataStatus(status : Boolean){
        viewModelScope.launch(Dispatchers.IO) {
            appContainer.userPreferencesManager.storeReduceData(status)
        }
    }
    fun storeChainPlayStatus(status: Boolean){
        viewModelScope.launch(Dispatchers.IO) {
            appContainer.userPreferencesManager.storeChainPlay(status)
        }
    }

}
