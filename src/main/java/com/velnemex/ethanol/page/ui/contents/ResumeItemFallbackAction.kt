/*
 * Routes a fixed, non-null resume item to playback when invoked, applying the same audio test as
 * PodcastStickyPlaybackAction but without reading Compose State.
 */
package com.velnemex.ethanol.page.ui.contents

import android.content.Context
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.ui.components.openMobilePlayer
import com.velnemex.ethanol.common.usecase.player.ContentPlaybackType
import com.velnemex.ethanol.repository.auvio.data.IMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.PodcastMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.ReplayMediaWidgetItem

private class ResumeItemFallbackAction(
    private val resumeItem: IMediaWidgetItem,
    private val appContainer: CommonSharedAppContainer,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        when {
            // Podcast items and replays typed "AUDIO" go to the sticky player; a replay typed
            // "VIDEO", for example, fails both tests and falls to the else branch.
            resumeItem is PodcastMediaWidgetItem ||
                    (resumeItem as? ReplayMediaWidgetItem)?.type == "AUDIO" -> {
                appContainer.stickyPlayerService.startId(
                    resumeItem.resourceId,
                    ContentPlaybackType.PODCAST
                )
            }

            else -> {
                // Unlike the State-based playback actions, the final argument here is false.
                openMobilePlayer(
                    context,
                    resumeItem.resourceId,
                    ContentPlaybackType.MEDIA,
                    true,
                    false
                )
            }
        }
    }
}
