/*
 * Maps each Preferences snapshot to the subtitle language string stored under
 * SUBTITLE_LANGUAGE_KEY and passes it downstream.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.datastore.preferences.core.Preferences
import com.velnemex.ethanol.common.ui.LanguageHelper
import kotlinx.coroutines.flow.FlowCollector

class SubtitleLanguageCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The stored string is not checked; only an absent key falls back to the LanguageHelper
        // default.
        collector.emit(
            value[UserPreferencesManager.SUBTITLE_LANGUAGE_KEY] ?: LanguageHelper.DEFAULT_SUBTITLE_LANGUAGE
        )
    }
}
