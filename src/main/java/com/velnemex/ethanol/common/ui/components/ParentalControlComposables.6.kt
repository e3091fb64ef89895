package com.velnemex.ethanol.common.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel

// Small helpers that write and read PIN text and popup state for the parental control composables.
private fun updateBasicPinText(pinTextState: MutableState<String>, next: String) { pinTextState.value = next }

/**
 * Writing the value invalidates every composable that read this state, so the PIN field redraws
 * with the new text.
 */
private fun updateBasicTvPinText(pinTextState: MutableState<String>, next: String) { pinTextState.value = next }

/**
 * The read is recorded in the calling composable's scope, so that caller recomposes whenever the
 * PIN text changes.
 */
private fun readParentalControlPinValue(pinTextState: State<String>) = pinTextState.value

private fun readParentalControlPinValueSecond(pinTextState: State<String>) = pinTextState.value

private fun readParentalControlPinValueThird(pinTextState: State<String>) = pinTextState.value

private fun readParentalControlTvPinValue(pinTextState: State<String>) = pinTextState.value

private fun readParentalControlTvPinValueSecond(pinTextState: State<String>) = pinTextState.value

private fun readParentalControlTvPinValueThird(pinTextState: State<String>) = pinTextState.value

private fun readParentalControlCheckPinCodeVisible(showAlertState: State<Boolean>) = showAlertState.value

/**
 * Returns only the current value; callers must read again after recomposition to see later states.
 */
private fun readParentalControlCheckPinCodeState(state: State<ParentalControlViewModel.State>) = state.value

private fun readParentalControlCheckPinCodeTvVisible(showAlertState: State<Boolean>) = showAlertState.value

private fun readParentalControlCheckPinCodeTvState(state: State<ParentalControlViewModel.State>) = state.value
