/*
 * Adapts a Preferences flow into a String flow by sending each upstream value through
 * SubtitleLanguageCollector.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubtitleLanguageFlow(private val flow: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect call subscribes to the upstream flow anew.
        flow.collect(SubtitleLanguageCollector(collector))
    }
}
