/*
 * Exposes the video language as a Flow<String> by collecting the preferences source through
 * VideoLanguageCollector, giving one language per snapshot.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VideoLanguageFlow(private val sourceFlow: Flow<Preferences>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        sourceFlow.collect(VideoLanguageCollector(collector))
    }
}
