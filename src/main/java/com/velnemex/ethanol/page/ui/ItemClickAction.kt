/*
 * Binds an item to its click callback as a no-argument action, and a null item throws when it is
 * invoked.
 */
package com.velnemex.ethanol.page.ui

import com.velnemex.ethanol.repository.auvio.data.IWidgetItem

internal class ItemClickAction(
    private val onItemClick: (IWidgetItem) -> Unit,
    private val item: IWidgetItem?,
) : () -> Unit {
    override fun invoke() {
        onItemClick(item!!)
    }
}
