/*
 * Stores each emitted target page index in the shared state. A null emission fails at the non-null
 * assertion.
 */
package com.velnemex.ethanol.common.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class TargetPageCollector(private val targetPage: MutableState<Int>) :
    FlowCollector<Int?> {

    override suspend fun emit(value: Int?) {
        targetPage.value = value!!
    }
}
