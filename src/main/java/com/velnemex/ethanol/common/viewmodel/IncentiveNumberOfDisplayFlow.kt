/*
 * Exposes the incentive display count as a Flow<Int>: collecting it collects the preferences
 * source through IncentiveNumberOfDisplayCollector, giving one count per snapshot.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IncentiveNumberOfDisplayFlow(private val sourceFlow: Flow<Preferences>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        sourceFlow.collect(IncentiveNumberOfDisplayCollector(collector))
    }
}
