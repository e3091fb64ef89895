/*
 * Preferences edit action that records the captured Date under INCENTIVE_NUMBER_LAST_DISPLAY.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.datastore.preferences.core.MutablePreferences

import java.util.Date

internal class StoreIncentiveLastDisplayAction(
    private val value: Date
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        // Date.time is milliseconds since the Unix epoch, so the stored Long can be compared or
        // rebuilt with Date(millis).
        preferences[UserPreferencesManager.INCENTIVE_NUMBER_LAST_DISPLAY] = value.time
    }
}
