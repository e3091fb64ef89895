/*
 * Writes the captured Boolean under GENERIC_CONTENT_KEY, replacing any earlier value.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.datastore.preferences.core.MutablePreferences

internal class StoreGenericContentAction(private val value: Boolean) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // toString stores the text "true" or "false", so readers must parse a string.
        preferences[UserPreferencesManager.GENERIC_CONTENT_KEY] = value.toString()
    }
}
