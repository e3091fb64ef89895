/*
 * Writes the reduce-data flag into mutable preferences as a Boolean, replacing any earlier value.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setReduceData(value: Boolean) {
    set(UserPreferencesManager.REDUCE_DATA_kEY, value)
}
