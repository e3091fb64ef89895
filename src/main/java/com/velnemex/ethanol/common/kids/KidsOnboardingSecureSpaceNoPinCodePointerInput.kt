package com.velnemex.ethanol.common.kids

import androidx.compose.ui.input.pointer.PointerInputScope

// Empty pointer input handler: installed on the screen but does not react to any event
internal suspend fun PointerInputScope.kidsOnboardingSecureSpaceNoPinCodePointerInput() {
}
