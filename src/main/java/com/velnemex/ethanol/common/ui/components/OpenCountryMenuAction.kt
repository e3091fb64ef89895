/*
 * Opens the country dropdown by setting its shared expanded flag to true, unless it was built as
 * disabled, in which case a click does nothing.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.runtime.MutableState

internal class OpenCountryMenuAction(
    private val disabled: Boolean,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (disabled) {
            return
        }
        expanded.value = true
    }
}
