/*
 * Maps each preferences snapshot to the stored video language and emits LanguageHelper's default
 * when no value is stored, so downstream collectors never receive null.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.datastore.preferences.core.Preferences

import com.velnemex.ethanol.common.ui.LanguageHelper

import kotlinx.coroutines.flow.FlowCollector

class VideoLanguageCollector(private val collector: FlowCollector<String>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val data = value[UserPreferencesManager.VIDEO_LANGUAGE_KEY] ?: null
        collector.emit(data ?: LanguageHelper.DEFAULT_VIDEO_LANGUAGE)
    }
}
