/*
 * Supplies a composable showing the kids screens from the activity's container, parental control
 * view model and nav controller.
 */
package com.velnemex.ethanol.mobile.ui

import androidx.compose.runtime.Composable
import com.velnemex.ethanol.common.kids.KidsComposables

class StartupKidsContent(private val activity: MainActivity) {

    val content: @Composable () -> Unit = {
        KidsComposables(activity.appContainer, activity.parentalControlViewModel, activity.navController)
    }

}
