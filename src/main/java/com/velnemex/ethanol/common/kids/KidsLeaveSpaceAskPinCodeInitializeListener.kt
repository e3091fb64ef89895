/*
 * Hides the on-screen keyboard, if there is one, then calls initiazePinCode on the parental
 * control view model.
 */
package com.velnemex.ethanol.common.kids

import androidx.compose.ui.platform.SoftwareKeyboardController
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel

private class KidsLeaveSpaceAskPinCodeInitializeListener(private val keyboardController: SoftwareKeyboardController?, private val parentalControlViewModel: ParentalControlViewModel) :
    () -> Unit {
    override fun invoke() {
        // A null controller skips only this step, and the view model call still runs.
        keyboardController?.hide()
        parentalControlViewModel.initiazePinCode()
    }
}
