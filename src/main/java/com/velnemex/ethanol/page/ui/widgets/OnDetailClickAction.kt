/*
 * Binds one podcast item to a detail-click handler, producing a no-argument callback that forwards
 * that item.
 */
package com.velnemex.ethanol.page.ui.widgets

import com.velnemex.ethanol.repository.auvio.data.PodcastMediaWidgetItem

internal class OnDetailClickAction(
    private val onDetailClick: (PodcastMediaWidgetItem) -> Unit,
    private val item: PodcastMediaWidgetItem,
) : () -> Unit {
    override fun invoke() = onDetailClick(item)
}
