package com.velnemex.auvio.player.ui.mobile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.mediarouter.app.MediaRouteActionProvider
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteSelector
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.google.android.gms.cast.framework.CastButtonFactory

/**
 * When appContainer is null, or it has no analytics manager, tapping still opens the route dialog but
 * no cast event is recorded.
 */
@Composable
fun CastingButton(
    modifier: Modifier = Modifier,
    size: Dp,
    appContainer: CommonSharedAppContainer? = null
) {
    // Square box of size on each side. Both children fill it, and the overlay is declared
    // last, so it sits on top and takes the taps.
    Box(
        modifier = modifier
            .size(size)
    ) {
        val mediaRouteActionProvider: MediaRouteActionProvider =
            LocalContext.current.let { ctx -> remember(ctx) { MediaRouteActionProvider(ctx) } }
        // The selector is assigned before onCreateActionView, so the returned button is built from
        // a provider that already matches live-audio and remote-playback routes.
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { context ->
                mediaRouteActionProvider.routeSelector =
                    MediaRouteSelector.Builder()
                        .addControlCategory(MediaControlIntent.CATEGORY_LIVE_AUDIO)
                        .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK).build()
                val mediaRouteButton =
                    mediaRouteActionProvider.onCreateActionView() as MediaRouteButton

                CastButtonFactory.setUpMediaRouteButton(context, mediaRouteButton)
                return@AndroidView mediaRouteButton
            }
        )
        // Transparent overlay that records the cast analytics event before opening the route dialog
        Box(
            Modifier
                .fillMaxSize()
                .clickable (
                    onClick = {
                        appContainer?.analyticsManager?.notifyOnPlaybackCast()
                        mediaRouteActionProvider.onPerformDefaultAction()
                    }
                )
        )
    }
}
