/*
 * Writes the subtitle language string into mutable preferences under its key, replacing any
 * earlier value.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setSubtitleLanguage(value: String) {
    set(UserPreferencesManager.SUBTITLE_LANGUAGE_KEY, value)
}
