package com.velnemex.ethanol.page.ui

import com.velnemex.ethanol.common.viewmodel.MenuViewModel

// Snackbar action: switches the menu to the "mon-auvio" section.
internal class SetAuvioSlugAction(
    private val menuViewModel: MenuViewModel,
) : () -> Unit {
    /**
     * Runs when the snackbar's "see" action is tapped; its only effect is setting the menu slug.
     */
    override fun invoke() {
        menuViewModel.setSlug("mon-auvio")
    }
}
