/*
 * Listens to portability UI events and advances the shared opened-section state when a step
 * succeeds. The section click actions write the same state.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.runtime.MutableState

internal class PortabilityViewEventCollector(
    private val currentOpenedSection: MutableState<Int>
) : kotlinx.coroutines.flow.FlowCollector<com.velnemex.ethanol.common.viewmodel.PortabilityViewModel.UIEvent> {
    override suspend fun emit(
        value: com.velnemex.ethanol.common.viewmodel.PortabilityViewModel.UIEvent
    ) {
        // Each success opens the next section: set account gives 2, send code gives 3 and validate
        // code gives 4. Any other event leaves the value unchanged.
        if (value is com.velnemex.ethanol.common.viewmodel.PortabilityViewModel.UIEvent.SuccessfulSetAccount) {
            currentOpenedSection.value = 2
        } else if (value is com.velnemex.ethanol.common.viewmodel.PortabilityViewModel.UIEvent.SuccessfulSendCode) {
            currentOpenedSection.value = 3
        } else if (value is com.velnemex.ethanol.common.viewmodel.PortabilityViewModel.UIEvent.SuccessfulValidateCode) {
            currentOpenedSection.value = 4
        }
    }
}
