/*
 * Reads REDUCE_DATA_kEY from every Preferences snapshot it receives and forwards one value
 * downstream.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class ReduceDataFlowCollector(private val downstream: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val preference = value[UserPreferencesManager.REDUCE_DATA_kEY]
        // A missing key reads as null, so downstream sees false until a value is stored.
        downstream.emit(preference ?: false)
    }
}
