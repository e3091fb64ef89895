/*
 * Supplies the activity's top bar composable: it runs the incentive setup, sets the top bar's
 * maximum scroll height to 64dp converted by toPx, and shows the themed top bar, whose menu
 * actions open the profile, go back or leave kids mode.
 */
package com.velnemex.ethanol.mobile.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.velnemex.ethanol.common.tools.toPx
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.user.ui.mobile.util.openMenuProfile
import com.velnemex.farkit.log.Log

class StartupContent(private val activity: MainActivity) {

    /**
     * The body runs on every composition, so the incentive setup and the height assignment repeat
     * whenever this recomposes.
     */
    val content: @Composable () -> Unit = {
        activity.SetupShowIncentive(activity)

        activity.topBarViewModel.maxScrollBarHeight = 64.dp.toPx().toFloat()
        AuvioTheme(true) {
            // Only three actions are handled here; any other MenuAction is ignored.
            TopBarComposable(activity.appContainer, activity.topBarViewModel, { action ->

                if (action == MenuAction.OpenMenuProfile) {
                    Log.d(activity.TAG, "Click on Login")
                    activity.navController.openMenuProfile()
                } else if (action == MenuAction.GoBack) {
                    activity.navController.navigateUp()
                } else if (action == MenuAction.QuitKidsMode) {
                    Log.d(activity.TAG, "Quit Kids mode")
                    // The menu slug is reset to home only when leaving kids mode returns true; on
                    // false the menu stays as it was.
                    if (activity.appContainer.kidsModeHelper.onLeaveKidsMode()) {
                        activity.menuViewModel.setSlug("home")
                    }
                }

            })
        }
    }
}
