package com.velnemex.ethanol.common.ui.components

import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Returns at once without reading events, so no pointer input is handled.
 */
internal suspend fun PointerInputScope.ignorePointerInput() {
    // Handles no pointer events.
}
