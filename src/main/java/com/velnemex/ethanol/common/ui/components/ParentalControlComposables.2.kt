package com.velnemex.ethanol.common.ui.components

import androidx.compose.runtime.MutableState

// Small state accessors used by the PIN entry field: reading the entered text and
// reading and writing two boolean flags.

private fun basicPinTextFieldValue(state: MutableState<String>): String = state.value

private fun readFlagOne(state: MutableState<Boolean>): Boolean = state.value

/**
 * Assigning value makes Compose recompose every composable that read this flag.
 */
private fun writeFlagOne(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readFlagTwo(state: MutableState<Boolean>): Boolean = state.value

/**
 * Same recomposition effect as writeFlagOne, for the second flag.
 */
private fun writeFlagTwo(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
