/*
 * Adapts a Preferences flow into a Date flow by sending every upstream value through
 * LastDisplayDateCollector.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

class LastDisplayDateFlow(private val flow: Flow<Preferences>) : Flow<Date> {
    override suspend fun collect(collector: FlowCollector<Date>) {
        // Every collect call starts a separate upstream collection.
        flow.collect(LastDisplayDateCollector(collector))
    }
}
