/*
 * Renders the player's error dialog with the error's message and an action that posts a
 * force-close message through the view's state view model.
 */
package com.velnemex.auvio.player.ui

import androidx.compose.runtime.Composable

import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel
import com.velnemex.ethanol.common.tv.ui.dialog.ErrorTVDialog

class PlayerTVErrorDialogContent(private val error: PlayerStateViewModel.ErrorDetails, private val view: PlayerTVComposeView) {
    
    @Composable
    operator fun invoke() = ErrorTVDialog(this.error.message, PlayerTVErrorDialogForceCloseAction(this.view))
}
