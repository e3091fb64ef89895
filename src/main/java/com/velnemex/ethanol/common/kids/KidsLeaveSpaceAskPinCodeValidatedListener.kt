/*
 * Runs once the leave-space PIN code passes: it hides the on-screen keyboard, if any, and notifies
 * the kids mode helper.
 */
package com.velnemex.ethanol.common.kids

import androidx.compose.ui.platform.SoftwareKeyboardController
import com.velnemex.ethanol.common.CommonSharedAppContainer

private class KidsLeaveSpaceAskPinCodeValidatedListener(private val keyboardController: SoftwareKeyboardController?, private val appContainer: CommonSharedAppContainer) : () -> Unit {
    override fun invoke() {
        // The keyboard is hidden before the helper is told, and a null controller skips only the
        // hiding.
        keyboardController?.hide()
        appContainer.kidsModeHelper.onLeaveSpaceAskPinCodeValidated()
    }
}
