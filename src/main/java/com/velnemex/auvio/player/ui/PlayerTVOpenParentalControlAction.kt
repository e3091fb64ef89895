/*
 * Opens the parental control settings, using the view's context, when triggered.
 */
package com.velnemex.auvio.player.ui

class PlayerTVOpenParentalControlAction(private val view: PlayerTVComposeView) : (() -> Unit) {
    
    override fun invoke() = com.velnemex.ethanol.common.ui.components.openSettingsParentalControl(this.view.context)
}
