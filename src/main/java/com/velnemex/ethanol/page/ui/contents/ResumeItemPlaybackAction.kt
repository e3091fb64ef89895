/*
 * Starts playback of a fixed resume item, choosing the player by the item's class alone.
 */
package com.velnemex.ethanol.page.ui.contents

import android.content.Context
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.ui.components.openMobilePlayer
import com.velnemex.ethanol.common.usecase.player.ContentPlaybackType
import com.velnemex.ethanol.repository.auvio.data.IMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.PodcastMediaWidgetItem

private class ResumeItemPlaybackAction(
    private val resumeItem: IMediaWidgetItem,
    private val appContainer: CommonSharedAppContainer,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // Only PodcastMediaWidgetItem reaches the sticky player; a replay typed "AUDIO" still
        // opens the mobile player as MEDIA, unlike ResumeItemFallbackAction.
        when (resumeItem) {
            is PodcastMediaWidgetItem -> {
                appContainer.stickyPlayerService.startId(
                    resumeItem.resourceId,
                    ContentPlaybackType.PODCAST
                )
            }

            else -> {
                // Passes false as the final argument, the same as ResumeItemFallbackAction.
                openMobilePlayer(context, resumeItem.resourceId, ContentPlaybackType.MEDIA, true, false)
            }
        }
    }
}
