/*
 * A suspending pointer-input block that returns at once without awaiting or consuming any pointer
 * events.
 */
package com.velnemex.ethanol.user.ui.mobile

import androidx.compose.ui.input.pointer.PointerInputScope

private class ParentalLevelPointerInputHandler : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(it: PointerInputScope) {
        // Pointer input is intentionally ignored
    }
}
