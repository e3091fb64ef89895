/*
 * Reads the resume item from a Compose State when invoked and starts it: only a replay typed
 * "AUDIO" goes to the sticky player, while every other item, including a podcast item or null,
 * opens the mobile player as MEDIA.
 */
package com.velnemex.ethanol.page.ui.contents

import android.content.Context
import androidx.compose.runtime.State
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.ui.components.openMobilePlayer
import com.velnemex.ethanol.common.usecase.player.ContentPlaybackType
import com.velnemex.ethanol.repository.auvio.data.IMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.ReplayMediaWidgetItem

private class ReplayAudioPlaybackAction(
    private val appContainer: CommonSharedAppContainer,
    private val context: Context,
    private val resumeItemState: State<IMediaWidgetItem?>,
) : () -> Unit {
    override fun invoke() {
        val replayContent = resumeItemState.value as? ReplayMediaWidgetItem
        // The comparison is true only for a non-null replay, so replayContent is smart-cast to
        // non-null inside this branch.
        if (replayContent?.type == "AUDIO") {
            // Replays typed "AUDIO" start as PODCAST, as in PodcastStickyPlaybackAction.
            appContainer.stickyPlayerService.startId(replayContent.resourceId, ContentPlaybackType.PODCAST)
        } else {
            // For a null item the resourceId argument is null.
            openMobilePlayer(
                context,
                resumeItemState.value?.resourceId,
                ContentPlaybackType.MEDIA,
                true,
                true
            )
        }
    }
}
