// Stand-in for the Enigma player SDK: the ExoPlayer "tech" a player renders through. No media is decoded: it
// loads the stream's manifest (over OkHttp, retrying as the first commit's ExoplayerErrorHandlingPolicy says),
// reads the video renditions from it, and shows its player's state to ExoPlayer's UI through a SimpleBasePlayer
// bridge: a PlayerView given to attachView and a PlayerNotificationManager get play/pause, seek, stop, volume.
package com.lanrerix.enigma.exoplayerintegration

import android.content.Context
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleBasePlayer
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import com.google.android.exoplayer2.video.VideoSize
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.lanrerix.enigma.core.context.Exposure
import com.lanrerix.enigma.core.player.EnigmaPlayer
import com.lanrerix.enigma.core.player.EnigmaPlayerState
import com.lanrerix.enigma.core.track.VideoTrack
import com.lanrerix.enigma.core.video.IVideoTrack
import java.io.FileNotFoundException
import java.io.IOException
import okhttp3.Request

class ExoPlayerTech(context: Context, private val appName: String) {
    private val bridge = Bridge()

    /** The player rendering through this tech (the last one created on it or playing). */
    internal var player: EnigmaPlayer? = null
        set(value) {
            field = value
            refresh()
        }

    fun attachView(view: View) {
        findPlayerView(view)?.player = bridge
    }

    fun setupPlayerNotificationManager(notificationManager: PlayerNotificationManager) = notificationManager.setPlayer(bridge)

    internal fun refresh() = bridge.refresh()

    internal fun supports(format: String) = format.uppercase() in FORMATS

    /** Blocking manifest load, off the main thread. */
    internal fun load(url: String): String {
        val policy = ExoplayerErrorHandlingPolicy()
        var errorCount = 0
        while (true) {
            try {
                Exposure.http.newCall(Request.Builder().url(url).header("User-Agent", appName).build()).execute().use { r ->
                    if (r.code == 404 || r.code == 410) throw FileNotFoundException(url)
                    if (!r.isSuccessful) throw IOException("HTTP ${r.code} for $url")
                    return r.body!!.string()
                }
            } catch (e: IOException) {
                val load = LoadEventInfo(LoadEventInfo.getNewId(), DataSpec(Uri.parse(url)), SystemClock.elapsedRealtime())
                val delay = policy.getRetryDelayMsFor(LoadErrorHandlingPolicy.LoadErrorInfo(load, MediaLoadData(C.DATA_TYPE_MANIFEST), e, ++errorCount))
                if (delay == C.TIME_UNSET) throw e
                Thread.sleep(delay)
            }
        }
    }

    /** The manifest's representations that have a height. */
    internal fun videoTracks(manifest: String): List<IVideoTrack> = Regex("<Representation\\b[^>]*>").findAll(manifest).mapNotNull { tag ->
        val attributes = Regex("(\\w+)=\"([^\"]*)\"").findAll(tag.value).associate { it.groupValues[1] to it.groupValues[2] }
        attributes["height"]?.toIntOrNull()?.let { VideoTrack(it, attributes["bandwidth"]?.toIntOrNull() ?: 0) }
    }.toList()

    private fun findPlayerView(view: View): PlayerView? = view as? PlayerView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findPlayerView(group.getChildAt(it)) } }

    private inner class Bridge : SimpleBasePlayer(Looper.getMainLooper()) {
        fun refresh() = invalidateState()

        override fun getState(): State {
            val p = player
            val state = State.Builder().setAvailableCommands(COMMANDS).setVolume(p?.volume ?: 1f)
            val window = p?.window() ?: return state.build()
            val item = MediaItemData.Builder(p).setDurationUs((window[1] - window[0]) * 1000).setIsSeekable(p.isSeekable)
                .setIsDynamic(p.isLive).setLiveConfiguration(if (p.isLive) MediaItem.LiveConfiguration.UNSET else null).build()
            val playing = p.state == EnigmaPlayerState.PLAYING || p.state == EnigmaPlayerState.BUFFERING
            state.setPlaylist(listOf(item))
                .setPlaybackState(
                    when (p.state) {
                        EnigmaPlayerState.LOADING, EnigmaPlayerState.BUFFERING -> Player.STATE_BUFFERING
                        EnigmaPlayerState.IDLE -> if (p.ended) Player.STATE_ENDED else Player.STATE_IDLE
                        else -> Player.STATE_READY
                    },
                )
                .setPlayWhenReady(playing, Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST)
                .setContentPositionMs(PositionSupplier { p.positionMs() - (p.window()?.get(0) ?: 0L) })
            p.videoTrack?.let { state.setVideoSize(VideoSize(it.height * 16 / 9, it.height)) }
            return state.build()
        }

        private fun done(action: () -> Unit): ListenableFuture<*> {
            action()
            return Futures.immediateVoidFuture()
        }

        override fun handleSetPlayWhenReady(playWhenReady: Boolean) = done {
            player?.controls?.run { if (playWhenReady) start() else pause() }
        }

        override fun handleSeek(mediaItemIndex: Int, positionMs: Long, seekCommand: Int) = done { player?.seekInWindow(positionMs) }

        override fun handleStop() = done { player?.controls?.stop() }

        override fun handleSetVolume(volume: Float) = done { player?.controls?.setVolume(volume) }
    }

    private companion object {
        val FORMATS = setOf("DASH", "HLS")
        val COMMANDS: Player.Commands = Player.Commands.Builder().addAll(
            Player.COMMAND_PLAY_PAUSE, Player.COMMAND_STOP, Player.COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM, Player.COMMAND_GET_CURRENT_MEDIA_ITEM,
            Player.COMMAND_GET_TIMELINE, Player.COMMAND_GET_VOLUME, Player.COMMAND_SET_VOLUME,
        ).build()
    }
}
