/*
 * Wraps openSettingsParentalControl as a no-argument function, taking its context from the
 * PlayerMobileComposeView given at construction.
 */
package com.velnemex.auvio.player.ui.mobile

import com.velnemex.ethanol.common.ui.components.openSettingsParentalControl

// Opens the parental control settings screen.
internal class OpenParentalControlAction(private val view: PlayerMobileComposeView) : () -> Unit {
    override fun invoke() {
        openSettingsParentalControl(view.context)
    }
}
