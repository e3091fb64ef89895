/*
 * A callback that starts podcast playback in the sticky player, using the content's resource id as
 * the asset id.
 */
package com.velnemex.ethanol.page.ui.contents

import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.usecase.player.ContentPlaybackType
import com.velnemex.ethanol.repository.auvio.data.AudioPageContent
import com.velnemex.ethanol.repository.auvio.data.IResource

private class AudioContentStartPodcastAction(
    private val appContainer: CommonSharedAppContainer,
    private val content: AudioPageContent
) : Function0<Unit> {
    override fun invoke() {
        // The content must also be an IResource, or this cast throws a ClassCastException.
        appContainer.stickyPlayerService.startId(
            assetId = (content as IResource).resourceId,
            type = ContentPlaybackType.PODCAST
        )
    }
}
