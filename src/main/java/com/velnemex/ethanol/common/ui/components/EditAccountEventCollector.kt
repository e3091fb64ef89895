/*
 * Turns edit-account UI events from a flow into two Compose states the screen observes: a success
 * flag and the latest field-error event.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.runtime.MutableState
import com.velnemex.ethanol.common.viewmodel.EditAccountViewModel
import kotlinx.coroutines.flow.FlowCollector

class EditAccountEventCollector(
    private val successful: MutableState<Boolean>,
    private val textFieldErrors: MutableState<EditAccountViewModel.UIEvent.ShowErrors>,
) : FlowCollector<EditAccountViewModel.UIEvent> {
    override suspend fun emit(value: EditAccountViewModel.UIEvent) {
        when (value) {
            is EditAccountViewModel.UIEvent.SuccessfulEditAccount -> successful.value = true
            is EditAccountViewModel.UIEvent.ShowErrors -> {
                // An error clears any earlier success, and the whole event is stored so the screen
                // reads the per-field errors from it; message events change neither state.
                successful.value = false
                textFieldErrors.value = value
            }

            is EditAccountViewModel.UIEvent.ShowTextFieldErrorMessage -> {}
            is EditAccountViewModel.UIEvent.ShowErrorMessage -> {}
            EditAccountViewModel.UIEvent.SuccessfulEditAccount -> {}
        }
    }
}
