/*
 * Exposes the user's notification preferences and the state of the notifications incentive prompt
 * as LiveData, and writes changes back through userPreferencesManager on IO coroutines tied to
 * viewModelScope. shouldDisplayIncentive decides whether to show the prompt from the validated
 * flag, the display count and the last display date, using the hard and soft limits from settings.
 * validateNotificationsCentive marks the prompt validated and copies
 * temporarySelectedAllNotifications into all three content preferences.
 * maybeLaterNotificationsCentive raises the display count and records the current date, which
 * shouldDisplayIncentive later reads back.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.farkit.log.Log
import com.velnemex.farkit.usecase.IUseCaseScheduler

import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class NotificationsViewModel @Inject constructor(
    private val useCaseScheduler: IUseCaseScheduler,
    internal val appContainer: CommonSharedAppContainer
): ViewModel() {

    /**
     * asLiveData collects the preference flow only while the LiveData has active observers.
     */
    val currentReceiveAllNotifications = appContainer
        .userPreferencesManager.currentReceiveAllNotifications.asLiveData()

    val currentGenericContent = appContainer
        .userPreferencesManager.currentGenericContent.asLiveData()

    val currentMarketingContent = appContainer
        .userPreferencesManager.currentMarketingContent.asLiveData()

    val currentIncentiveValidated = appContainer
        .userPreferencesManager.currentIncentiveValidated.asLiveData()

    val currentIncentiveNumberOfDisplay = appContainer
        .userPreferencesManager.currentIncentiveNumberOfDisplay.asLiveData()

    val currentIncentiveDateLastDisplay = appContainer
        .userPreferencesManager.currentIncentiveDateLastDisplay.asLiveData()

    fun storeReceiveAllNotifications(value: Boolean) {

        // Each store runs in its own coroutine, so several calls made together can finish in any
        // order.
        viewModelScope.launch(Dispatchers.IO) {
            appContainer.userPreferencesManager.storeReceiveAllNotifications(value)
        }
    }

    fun storeGenericContent(value: Boolean) {

        viewModelScope.launch(Dispatchers.IO) {
            appContainer.userPreferencesManager.storeGenericContent(value)
        }
    }

    fun storeMarketingContent(value: Boolean) {

        viewModelScope.launch(Dispatchers.IO) {
            appContainer.userPreferencesManager.storeMarketingContent(value)
        }
    }

    // The incentive is shown first with the "hard" frequency, then with the "soft" one, until validated
    fun shouldDisplayIncentive(
        validated: Boolean?,
        numberOfDisplay: Int,
        lastDisplay: Date,
    ): Boolean {

        Log.i("incentivePush", "incentive ${validated} ${numberOfDisplay} ${lastDisplay}")

        // A null validated flag is treated the same as not validated.
        if (validated == true) {

            return false
        }
        else if(numberOfDisplay == 0) {

            return true
        }
        else if (numberOfDisplay < appContainer.settings.notificationsIncentiveNumberOfHardDisplay) {

            val dateLastDisplay = CommonTools.addDayToDate(
                lastDisplay,
                appContainer.settings.notificationsIncentiveFrequencyHardDisplayDays
            )

            Log.i("incentivePush", "incentive ${validated} ${numberOfDisplay} ${dateLastDisplay} ${Date().time > dateLastDisplay.time}")

            // The prompt shows only once the current time is strictly later than the date built
            // from lastDisplay and the frequency.
            if (Date().time > dateLastDisplay.time) {

                return true
            }
        }
        else if (numberOfDisplay < 
            (appContainer.settings.notificationsIncentiveNumberOfHardDisplay + 
                    appContainer.settings.notificationsIncentiveNumberOfSoftDisplay)) {

            val dateLastDisplay = CommonTools.addDayToDate(
                lastDisplay,
                appContainer.settings.notificationsIncentiveFrequencySoftDisplayDays
            )

            Log.i("incentivePush", "incentive ${validated} ${numberOfDisplay} ${dateLastDisplay} ${Date().time > dateLastDisplay.time}")

            if (Date().time > dateLastDisplay.time) {

                return true
            }
        }
        
        // Reached when the waiting period has not passed or the count has used up both the hard
        // and soft displays.
        return false
    }

    /**
     * Holds the choice made in the prompt until it is validated, and starts as true.
     */
    val temporarySelectedAllNotifications = mutableStateOf(true)

    fun validateNotificationsCentive() {

        Log.i("Notifications", "Validate ${temporarySelectedAllNotifications}")

        viewModelScope.launch(Dispatchers.IO) {

            Log.i("incentivePush", "incentiveValidate ${temporarySelectedAllNotifications}")

            appContainer.userPreferencesManager.storeIncentiveValidated(true)
        }

        // These three writes and the validated flag are launched as separate coroutines, so none
        // of them waits for the others.
        storeReceiveAllNotifications(temporarySelectedAllNotifications.value)
        storeGenericContent(temporarySelectedAllNotifications.value)
        storeMarketingContent(temporarySelectedAllNotifications.value)
    }

    fun maybeLaterNotificationsCentive() {

        viewModelScope.launch(Dispatchers.IO) {

            // This postponement counts as one more display, stored together with the current date.
            val value = appContainer.userPreferencesManager.currentIncentiveNumberOfDisplay.first() + 1
            // This timestamp becomes the lastDisplay that the next shouldDisplayIncentive check
            // measures from.
            val date = Date()

            Log.i("incentivePush", "incentive ${value} ${date}")

            // The count and the date are saved by two separate calls, so one can be stored before
            // the other.
            appContainer.userPreferencesManager.storeIncentiveNumberOfDisplay(value)
            appContainer.userPreferencesManager.storeIncentiveLastDisplay(date)
        }

        // This log runs as soon as the coroutine is launched, before the new count is stored.
        Log.i("Notifications", "maybeLater")
    }
}
