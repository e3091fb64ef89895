/*
 * Emits the WIFI_ONLY_kEY flag from each Preferences snapshot, reading the key directly as a
 * Boolean rather than as a string.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class WifiOnlyCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key gives false.
        collector.emit(
            value[UserPreferencesManager.WIFI_ONLY_kEY] ?: false
        )
    }
}
