/*
 * Returns a focus-order callback that ignores its argument and changes nothing.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.ui.focus.FocusOrder

private fun EmptyFocusOrderForButton() = { _: FocusOrder -> }
