/*
 * Stores the receive-all-notifications flag as the text "true" or "false" under its preference
 * key.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setReceiveAllNotifications(value: Boolean) {
    set(UserPreferencesManager.RECEIVE_ALL_NOTIFICATIONS_KEY, value.toString())
}
