/*
 * No-op handler for slots that need an action but must do nothing.
 */
package com.velnemex.auvio.player.ui.mobile

object ButtonsConstrainedEmptyAction : () -> Unit {
    override fun invoke() {
    }
}
