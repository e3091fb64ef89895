/*
 * Maps each emitted preferences snapshot to the stored incentive display count and forwards it
 * downstream, using NotificationHelper's default when the key is absent.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.datastore.preferences.core.Preferences

import com.velnemex.ethanol.common.ui.NotificationHelper

import kotlinx.coroutines.flow.FlowCollector

class IncentiveNumberOfDisplayCollector(private val collector: FlowCollector<Int>) : FlowCollector<Preferences>{
    override suspend fun emit(value: Preferences) {
        val data = value[UserPreferencesManager.INCENTIVE_NUMBER_OF_DISPLAY_KEY] ?: null
        collector.emit(data ?: NotificationHelper.DEFAULT_INCENTIVE_NUMBER_OF_DISPLAY)
    }
}
