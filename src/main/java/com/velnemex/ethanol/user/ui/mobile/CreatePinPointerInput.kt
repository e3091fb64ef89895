package com.velnemex.ethanol.user.ui.mobile

import androidx.compose.ui.input.pointer.PointerInputScope

// Handles no pointer events.
private suspend fun PointerInputScope.createPinPointerInput() = Unit
