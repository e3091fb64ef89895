/*
 * Supplies the activity's menu composable, which picks the kids or the regular menu items from
 * settings by observing the kids mode flag.
 */
package com.velnemex.ethanol.mobile.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState

class StartupMenuContent(private val activity: MainActivity) {

    /**
     * Before the flag emits, observeAsState yields null, which counts as not kids mode, so the
     * regular items show.
     */
    val content: @Composable () -> Unit = {
        val kidsHelper = activity.appContainer.kidsModeHelper
        MenuComposable(
            activity.appContainer,
            if (kidsHelper.kidsMode.observeAsState().value == true) activity.appContainer.settings.kidsMenuItems else activity.appContainer.settings.menuItems,
            activity.menuViewModel
        )
    }
}
