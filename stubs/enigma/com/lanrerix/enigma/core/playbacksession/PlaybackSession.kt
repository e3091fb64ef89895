// Stand-in for the Enigma player SDK: one playback of an asset, with its tracks and sprites. Track selection
// (made through the player's controls) is stored here and reported to the session's listeners.
package com.lanrerix.enigma.core.playbacksession

import android.os.Handler
import com.lanrerix.enigma.core.audio.IAudioTrack
import com.lanrerix.enigma.core.context.objects
import com.lanrerix.enigma.core.context.strings
import com.lanrerix.enigma.core.subtitle.ISubtitleTrack
import com.lanrerix.enigma.core.track.AudioTrack
import com.lanrerix.enigma.core.track.SubtitleTrack
import com.lanrerix.enigma.core.video.BitmapImageRepository
import com.lanrerix.enigma.core.video.ISpriteRepository
import com.lanrerix.enigma.core.video.IVideoTrack
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

interface IPlaybackSession {
    val audioTracks: List<IAudioTrack>
    val subtitleTracks: List<ISubtitleTrack>
    val videoTracks: List<IVideoTrack>
    val selectedAudioTrack: IAudioTrack?
    val selectedSubtitleTrack: ISubtitleTrack?
    val spriteRepository: ISpriteRepository?

    fun addListener(listener: BasePlaybackSessionListener, handler: Handler)

    fun removeListener(listener: BasePlaybackSessionListener)
}

open class BasePlaybackSessionListener {
    open fun onAudioTracks(audioTracks: MutableList<IAudioTrack>?) {}
    open fun onSubtitleTracks(subtitleTracks: MutableList<ISubtitleTrack>?) {}
    open fun onVideoTracks(videoTracks: MutableList<IVideoTrack>?) {}
    open fun onSelectedAudioTrackChanged(oldSelectedTrack: IAudioTrack?, newSelectedTrack: IAudioTrack?) {}
    open fun onSelectedSubtitleTrackChanged(oldSelectedTrack: ISubtitleTrack?, newSelectedTrack: ISubtitleTrack?) {}
}

/** [emit] is the player's event queue, so session events keep their order among the player's own. */
internal class PlaybackSession(
    asset: JSONObject,
    override val videoTracks: List<IVideoTrack>,
    spriteDurationMs: Long,
    private val emit: (() -> Unit) -> Unit,
) : IPlaybackSession {
    override val audioTracks: List<IAudioTrack> = asset.strings("audioTracks").map { AudioTrack(it) }
    override val subtitleTracks: List<ISubtitleTrack> = asset.strings("subtitles").map { SubtitleTrack(it) }
    override val spriteRepository: ISpriteRepository =
        BitmapImageRepository(asset.optJSONArray("sprites").objects().map { it.optString("url") }, spriteDurationMs)
    override var selectedAudioTrack: IAudioTrack? = null
    override var selectedSubtitleTrack: ISubtitleTrack? = null
    var selectedVideoTrack: IVideoTrack? = null
    private val listeners = CopyOnWriteArrayList<Pair<BasePlaybackSessionListener, Handler>>()

    override fun addListener(listener: BasePlaybackSessionListener, handler: Handler) {
        listeners += listener to handler
    }

    override fun removeListener(listener: BasePlaybackSessionListener) {
        listeners.removeAll { it.first === listener }
    }

    private fun each(event: (BasePlaybackSessionListener) -> Unit) = emit {
        listeners.forEach { (l, h) -> if (h.looper.isCurrentThread) event(l) else h.post { event(l) } }
    }

    /** Tells the listeners the tracks and makes the initial audio selection (the first track). */
    fun announce() {
        each { it.onAudioTracks(audioTracks.toMutableList()) }
        each { it.onSubtitleTracks(subtitleTracks.toMutableList()) }
        each { it.onVideoTracks(videoTracks.toMutableList()) }
        selectAudio(audioTracks.firstOrNull()?.trackId)
    }

    fun selectAudio(trackId: String?) {
        val new = audioTracks.firstOrNull { it.trackId == trackId } ?: return
        val old = selectedAudioTrack
        if (old == new) return
        selectedAudioTrack = new
        each { it.onSelectedAudioTrackChanged(old, new) }
    }

    /** Null turns subtitles off; a track not of this session is ignored. */
    fun selectSubtitle(track: ISubtitleTrack?) {
        if (track != null && track !in subtitleTracks) return
        val old = selectedSubtitleTrack
        if (old == track) return
        selectedSubtitleTrack = track
        each { it.onSelectedSubtitleTrackChanged(old, track) }
    }
}
