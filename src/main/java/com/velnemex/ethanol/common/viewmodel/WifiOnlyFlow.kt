/*
 * Adapts a Preferences flow into a Boolean flow by sending every upstream value through
 * WifiOnlyCollector.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WifiOnlyFlow(private val flow: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Every collect call runs a separate upstream collection.
        flow.collect(WifiOnlyCollector(collector))
    }
}
