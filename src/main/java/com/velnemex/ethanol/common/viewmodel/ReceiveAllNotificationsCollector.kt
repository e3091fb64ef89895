/*
 * Reads RECEIVE_ALL_NOTIFICATIONS_KEY from each Preferences snapshot and emits one Boolean per
 * snapshot; when the key is absent, the NotificationHelper default is used.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.datastore.preferences.core.Preferences
import com.velnemex.ethanol.common.ui.NotificationHelper
import kotlinx.coroutines.flow.FlowCollector

class ReceiveAllNotificationsCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Stored as a string; only "true" counts as enabled
        val receiveAllNotifications = value[UserPreferencesManager.RECEIVE_ALL_NOTIFICATIONS_KEY]
            ?.let { it == "true" } ?: NotificationHelper.DEFAULT_ALL_NOTIFICATIONS

        // The emit suspends until the downstream collector has handled the value, so the upstream
        // flow waits for it.
        collector.emit(receiveAllNotifications)
    }
}
