/*
 * Preferences edit action that writes the captured Int under INCENTIVE_NUMBER_OF_DISPLAY_KEY,
 * replacing the stored value rather than adding to it.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.datastore.preferences.core.MutablePreferences

internal class StoreIncentiveNumberOfDisplayAction(
    private val value: Int
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[UserPreferencesManager.INCENTIVE_NUMBER_OF_DISPLAY_KEY] = value
    }
}
