/*
 * Starts the parental-control PIN flow by calling initiazePinCode on the view's view model.
 */
package com.velnemex.auvio.player.ui.mobile

internal class ContentInitPinAction(
    private val view: PlayerMobileComposeView,
) : () -> Unit {
    override fun invoke() {
        view.parentalControlViewModel.initiazePinCode()
    }
}
