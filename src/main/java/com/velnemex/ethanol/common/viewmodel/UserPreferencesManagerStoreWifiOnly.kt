/*
 * Writes the wifi-only flag into mutable preferences as a Boolean, replacing any earlier value.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setWifiOnly(value: Boolean) {
    set(UserPreferencesManager.WIFI_ONLY_kEY, value)
}
