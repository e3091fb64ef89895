/*
 * A deferred action that sets the menu slug to "mon-auvio". WidgetActionHandler passes it as the
 * snackbar action.
 */
package com.velnemex.ethanol.page.ui

import com.velnemex.ethanol.common.viewmodel.MenuViewModel

internal class SetMonAuvioSlug(
    private val menuViewModel: MenuViewModel,
) : Function0<Unit> {
    override fun invoke() {
        menuViewModel.setSlug("mon-auvio")
    }
}
