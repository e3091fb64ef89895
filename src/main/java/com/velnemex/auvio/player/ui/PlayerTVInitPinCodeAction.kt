/*
 * Calls initiazePinCode on the view's parental control view model when triggered.
 */
package com.velnemex.auvio.player.ui

class PlayerTVInitPinCodeAction(private val view: PlayerTVComposeView) : (() -> Unit) {
    
    override fun invoke() = this.view.parentalControlViewModel.initiazePinCode()
}
