/*
 * A text-change callback that ignores the new text and does nothing.
 */
package com.velnemex.ethanol.common.ui.components

internal fun SearchBarDefaultOnTextChange(it: String) = Unit
