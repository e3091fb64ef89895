/*
 * Forwards the INCENTIVE_VALIDATED_KEY value of every Preferences snapshot it receives, one
 * downstream emission per snapshot.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.datastore.preferences.core.Preferences

import com.velnemex.ethanol.common.ui.NotificationHelper

import kotlinx.coroutines.flow.FlowCollector

class IncentiveValidatedFlowCollector(private val downstream: FlowCollector<Boolean?>) :
    FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val preference = value[UserPreferencesManager.INCENTIVE_VALIDATED_KEY]
        // When the key is unset, NotificationHelper.DEFAULT_INCENTIVE_VALIDATED is emitted
        // instead; the Boolean? downstream type lets that default be null.
        downstream.emit(preference ?: NotificationHelper.DEFAULT_INCENTIVE_VALIDATED)
    }
}
