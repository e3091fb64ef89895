/*
 * Creates a new observable string state, starting as an empty string, on every call.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal fun SearchBarTextState(): MutableState<String> = mutableStateOf("")
