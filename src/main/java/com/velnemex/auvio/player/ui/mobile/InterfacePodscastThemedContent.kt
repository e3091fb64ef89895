/*
 * Compose entry point for the themed podcast player that picks the layout from orientation and
 * device class and handles back presses. Each recomposition reads the sticky expanded state to
 * decide whether back presses are intercepted.
 */
package com.velnemex.auvio.player.ui.mobile

import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel
import com.velnemex.ethanol.common.CommonSharedAppContainer

internal class InterfacePodscastThemedContent(
    private val stateViewModel: PlayerStateViewModel,
    private val configuration: Configuration,
    private val tabletLayout: Boolean,
    private val appContainer: CommonSharedAppContainer
) {
    @Composable
    operator fun invoke() {
        // Back presses are caught only while isStickyExpanded holds exactly true, so null or false
        // lets the system handle them; caught presses go to InterfacePodscastStickyCollapseAction.
        BackHandler(
            enabled = stateViewModel.isStickyExpanded.value == true,
            onBack = InterfacePodscastStickyCollapseAction(stateViewModel)
        )

        // Only a non-tablet in landscape gets the landscape layout, so tablets use the portrait
        // composable in either orientation.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && !tabletLayout) {
            InterfaceThemedLandscapeComposable(stateViewModel, appContainer)
        } else {
            InterfaceThemedPortraitComposable(stateViewModel, appContainer)
        }
    }
}
