/*
 * Reads CHAINPLAY_kEY from every Preferences snapshot and forwards it, one downstream emission per
 * upstream snapshot.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class ChainPlayFlowCollector(private val downstream: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val preference = value[UserPreferencesManager.CHAINPLAY_kEY]
        // An unset key reads as null and is emitted as true.
        downstream.emit(preference ?: true)
    }
}
