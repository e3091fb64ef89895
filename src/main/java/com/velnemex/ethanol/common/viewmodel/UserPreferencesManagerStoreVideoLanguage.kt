/*
 * Writes the video language string into mutable preferences under its key, replacing any earlier
 * value.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setVideoLanguage(value: String) {
    set(UserPreferencesManager.VIDEO_LANGUAGE_KEY, value)
}
