package com.velnemex.ethanol.common.kids

import androidx.compose.ui.input.pointer.PointerInputScope

// Pointer input block that intentionally handles nothing.
private suspend fun PointerInputScope.kidsLeaveSpaceAskPinCodeNoOpPointerInput() {
}
