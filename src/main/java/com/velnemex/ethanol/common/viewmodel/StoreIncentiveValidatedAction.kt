/*
 * Preferences edit action that stores the captured Boolean under INCENTIVE_VALIDATED_KEY, the key
 * IncentiveValidatedFlowCollector reads back for each snapshot.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.datastore.preferences.core.MutablePreferences

internal class StoreIncentiveValidatedAction(private val value: Boolean) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[UserPreferencesManager.INCENTIVE_VALIDATED_KEY] = value
    }
}
