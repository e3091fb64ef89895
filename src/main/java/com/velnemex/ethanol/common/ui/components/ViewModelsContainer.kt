/*
 * Bundles optional view models into one immutable value that is passed around as a unit; each slot
 * defaults to null, so callers fill only the ones they need.
 */
package com.velnemex.ethanol.common.ui.components

import com.velnemex.ethanol.common.viewmodel.ExploreViewModel
import com.velnemex.ethanol.common.viewmodel.FavoriteViewModel
import com.velnemex.ethanol.common.viewmodel.MenuViewModel
import com.velnemex.ethanol.common.viewmodel.NotificationsViewModel
import com.velnemex.ethanol.common.viewmodel.PageViewModel
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel
import com.velnemex.ethanol.common.viewmodel.TopBarViewModel

/**
 * As a data class, copy() can replace one view model and keep the other six, and equality compares
 * all seven fields.
 */
data class ViewModelsContainer(
    val pageViewModel: PageViewModel? = null,
    val favoriteViewModel: FavoriteViewModel? = null,
    val parentalControlViewModel: ParentalControlViewModel? = null,
    val topBarViewModel: TopBarViewModel? = null,
    val exploreViewModel: ExploreViewModel? = null,
    val menuViewModel: MenuViewModel? = null,
    val notificationsViewModel: NotificationsViewModel? = null,
)
