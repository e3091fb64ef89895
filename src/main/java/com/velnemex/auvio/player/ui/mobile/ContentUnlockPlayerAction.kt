/*
 * Submits the PIN held in pinOldDelegate to the parental-control view model, reading the value at
 * invoke time rather than at construction.
 */
package com.velnemex.auvio.player.ui.mobile

import androidx.compose.runtime.State

internal class ContentUnlockPlayerAction(
    private val view: PlayerMobileComposeView,
    private val pinOldDelegate: State<String?>,
) : () -> Unit {
    override fun invoke() {
        view.parentalControlViewModel.unlockPlayerCheckPinCode(pinOldDelegate.value!!)
    }
}
