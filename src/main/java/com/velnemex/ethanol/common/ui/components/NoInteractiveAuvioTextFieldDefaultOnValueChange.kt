/*
 * A value-change handler that discards the new text and does nothing.
 */
package com.velnemex.ethanol.common.ui.components

internal fun NoInteractiveAuvioTextFieldDefaultOnValueChange(it: String) = Unit
