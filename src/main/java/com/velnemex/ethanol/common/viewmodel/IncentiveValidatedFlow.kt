/*
 * Maps each upstream Preferences snapshot to a Boolean? by collecting upstream through
 * IncentiveValidatedFlowCollector, so reading starts only on collect.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IncentiveValidatedFlow(private val upstream: Flow<Preferences>) : Flow<Boolean?> {

    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect(IncentiveValidatedFlowCollector(collector))
    }
}
