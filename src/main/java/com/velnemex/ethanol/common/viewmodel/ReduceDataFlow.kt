/*
 * Maps each upstream Preferences snapshot to one Boolean by collecting upstream through
 * ReduceDataFlowCollector, so reading starts only on collect.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReduceDataFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ReduceDataFlowCollector(collector))
    }
}
