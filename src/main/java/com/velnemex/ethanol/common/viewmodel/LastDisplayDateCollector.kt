/*
 * Maps each Preferences snapshot to a Date built from the value stored under
 * INCENTIVE_NUMBER_LAST_DISPLAY, giving one emission per snapshot.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.datastore.preferences.core.Preferences
import com.velnemex.ethanol.common.ui.NotificationHelper
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

class LastDisplayDateCollector(
    private val collector: FlowCollector<Date>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A new Date is built on every emission; when the key is absent, the NotificationHelper
        // default is passed to the constructor instead.
        collector.emit(
            Date(
                value[UserPreferencesManager.INCENTIVE_NUMBER_LAST_DISPLAY]
                    ?: NotificationHelper.DEFAULT_INCENTIVE_DATE_LAST_DISPLAY
            )
        )
    }
}
