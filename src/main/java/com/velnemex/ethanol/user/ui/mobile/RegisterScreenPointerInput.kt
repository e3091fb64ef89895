package com.velnemex.ethanol.user.ui.mobile

import androidx.compose.ui.input.pointer.PointerInputScope

// Pointer input handler that does nothing with the events it receives.
private suspend fun PointerInputScope.registerScreenPointerInput() {
}
