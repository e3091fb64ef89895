/*
 * A pointer input block with an empty body, so it handles no events.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.ui.input.pointer.PointerInputScope

private suspend fun PointerInputScope.emptyPointerInput() {
}
