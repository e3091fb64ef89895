/*
 * Has the suspend (MutablePreferences) -> Unit shape that DataStore's edit takes; invoking it
 * writes the captured Boolean under CHAINPLAY_kEY.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.datastore.preferences.core.MutablePreferences

internal class StoreChainPlayAction(private val value: Boolean) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[UserPreferencesManager.CHAINPLAY_kEY] = value
    }
}
