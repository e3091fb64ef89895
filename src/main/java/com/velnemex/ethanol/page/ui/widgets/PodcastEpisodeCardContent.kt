/*
 * Renders a podcast episode play card and decides what a tap does: guests go to openLoginCentive,
 * while connected users start the episode in the sticky player as podcast playback. The class
 * holds the item and display settings up front, and invoke must be called from a composable
 * context.
 */
package com.velnemex.ethanol.page.ui.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.ui.components.PodcastEpisodePlay
import com.velnemex.ethanol.common.usecase.player.ContentPlaybackType
import com.velnemex.ethanol.repository.auvio.data.PodcastMediaWidgetItem
import com.velnemex.ethanol.user.ui.mobile.util.openLoginCentive
import com.velnemex.farkit.log.Log

internal class PodcastEpisodeCardContent(
    private val item: PodcastMediaWidgetItem,
    private val tabletLayout: Boolean,
    private val progress: Float,
    private val appContainer: CommonSharedAppContainer,
    private val navController: NavController,
) {
    @Composable
    operator fun invoke() {
        // The item's own duration is passed next to the caller-supplied progress, and the trailing
        // lambda becomes the tap handler.
        PodcastEpisodePlay(
            Modifier,
            item,
            tabletLayout,
            item.duration,
            progress,
            false,
        ) {
            Log.e("Podcast_Episode", " onclick : ${item.subtitle}")
            // Guests are sent to login; connected users start playback in the sticky player
            if (appContainer.isUserConnected().not()) {
                openLoginCentive(navController, false, appContainer)
            } else appContainer.stickyPlayerService.startId(item.resourceId, ContentPlaybackType.PODCAST)
        }
    }
}
