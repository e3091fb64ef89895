/*
 * Turns a MenuViewModel into a no-argument callback. Each invocation calls setSlug with the same
 * fixed slug.
 */
package com.velnemex.ethanol.common.ui.components

import com.velnemex.ethanol.common.viewmodel.MenuViewModel

/** Selects the "mon-auvio" menu slug. */
@PublishedApi
internal class MonAuvioSlugAction(private val menuViewModel: MenuViewModel) : () -> Unit {

    override fun invoke() {
        menuViewModel.setSlug("mon-auvio")
    }
}
