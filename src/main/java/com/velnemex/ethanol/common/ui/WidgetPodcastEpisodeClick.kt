/*
 * Click callback for a podcast episode widget item; invoking it has no effect.
 */
package com.velnemex.ethanol.common.ui

import com.velnemex.ethanol.repository.auvio.data.PodcastMediaWidgetItem

private object WidgetPodcastEpisodeClick : (PodcastMediaWidgetItem) -> Unit {
    override fun invoke(it: PodcastMediaWidgetItem) {
    }
}
