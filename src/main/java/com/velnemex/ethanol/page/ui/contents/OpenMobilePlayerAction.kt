/*
 * Callback object that opens the mobile player for one content item as media playback.
 */
package com.velnemex.ethanol.page.ui.contents

import android.content.Context
import com.velnemex.ethanol.common.ui.components.openMobilePlayer
import com.velnemex.ethanol.common.usecase.player.ContentPlaybackType
import com.velnemex.ethanol.repository.auvio.data.IResource
import com.velnemex.ethanol.repository.auvio.data.VideoPageContent

internal class OpenMobilePlayerAction(
    private val context: Context,
    private val content: VideoPageContent,
) : () -> Unit {
    /**
     * Casting to IResource throws ClassCastException when the content does not implement it, so
     * only resource-backed content may be given.
     */
    override fun invoke() = openMobilePlayer(context, (content as IResource).resourceId, ContentPlaybackType.MEDIA, true, true)
}
