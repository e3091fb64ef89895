/*
 * Turns each Preferences snapshot into one Boolean for GENERIC_CONTENT_KEY and passes it on to the
 * wrapped collector, with no filtering of repeated values.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.datastore.preferences.core.Preferences
import com.velnemex.ethanol.common.ui.NotificationHelper
import kotlinx.coroutines.flow.FlowCollector

class GenericContentCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The match is exact and case-sensitive, so "TRUE" gives false; a missing key gives the
        // NotificationHelper default.
        collector.emit(
            value[UserPreferencesManager.GENERIC_CONTENT_KEY]
                ?.let { it == "true" } ?: NotificationHelper.DEFAULT_GENERIC_CONTENT
        )
    }
}
