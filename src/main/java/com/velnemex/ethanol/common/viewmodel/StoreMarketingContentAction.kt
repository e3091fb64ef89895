/*
 * Writes the captured Boolean under MARKETING_CONTENT_KEY, replacing any earlier value.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.datastore.preferences.core.MutablePreferences

internal class StoreMarketingContentAction(private val value: Boolean) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // Stored as the text "true" or "false", like StoreGenericContentAction, so readers parse a
        // string.
        preferences[UserPreferencesManager.MARKETING_CONTENT_KEY] = value.toString()
    }
}
