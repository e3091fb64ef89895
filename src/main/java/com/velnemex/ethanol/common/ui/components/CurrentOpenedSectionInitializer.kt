/*
 * Each call creates a new observable Int state starting at 1, the number of the first section.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object CurrentOpenedSectionInitializer : () -> MutableState<Int> {
    override fun invoke(): MutableState<Int> = mutableStateOf(1)
}
