/*
 * Picks a player for the resume item when invoked: audio content starts in the sticky player as
 * PODCAST, anything else opens the mobile player as MEDIA. The item is read from a Compose State
 * at call time, so the current value is used, not the one present at construction.
 */
package com.velnemex.ethanol.page.ui.contents

import android.content.Context
import androidx.compose.runtime.State
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.ui.components.openMobilePlayer
import com.velnemex.ethanol.common.usecase.player.ContentPlaybackType
import com.velnemex.ethanol.repository.auvio.data.IMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.PodcastMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.ReplayMediaWidgetItem

private class PodcastStickyPlaybackAction(
    private val appContainer: CommonSharedAppContainer,
    private val context: Context,
    private val resumeItemState: State<IMediaWidgetItem?>,
) : () -> Unit {
    override fun invoke() {
        // A podcast item or a replay typed "AUDIO" counts as audio; a null item matches neither
        // test.
        val isPodcastContent =
            resumeItemState.value is PodcastMediaWidgetItem ||
                    (resumeItemState.value as? ReplayMediaWidgetItem)?.type == "AUDIO"
        if (!isPodcastContent) {
            // A null item reaches this branch, so resourceId is passed as null.
            openMobilePlayer(
                context,
                resumeItemState.value?.resourceId,
                ContentPlaybackType.MEDIA,
                true,
                true
            )
        } else {
            // A null resourceId is replaced by an empty string before starting.
            appContainer.stickyPlayerService.startId(
                resumeItemState.value?.resourceId ?: "",
                ContentPlaybackType.PODCAST
            )
        }
    }
}
