// Stand-in for the Enigma player SDK: the player, a plain renderer stand-in (no media is decoded).
// play() asks exposure, off the main thread, for the entitlement/play answer and the asset's metadata, has the
// tech load the manifest, then, back on the main looper: LOADING -> LOADED -> PLAYING (or PAUSED when paused
// meanwhile); pause/start move between PLAYING and PAUSED; a seek while playing goes through BUFFERING; stop
// and the end of a VOD lead to IDLE. The timeline runs on the main looper clock (SystemClock.uptimeMillis, ticks
// posted on Handler(Looper.getMainLooper())): VOD spans 0..duration; live positions are wall-clock times, the live
// edge is "now", and the seekable window runs from the programme start (when timeshift is allowed) to the edge.
// Listeners hear events in order, at once when their handler's looper is the calling one, else posted to it.
package com.lanrerix.enigma.core.player

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.lanrerix.enigma.core.ads.IAdInsertionFactory
import com.lanrerix.enigma.core.analytics.ExposureAnalyticsReporter
import com.lanrerix.enigma.core.analytics.IAnalyticsReporter
import com.lanrerix.enigma.core.analytics.SilentAnalyticsReporter
import com.lanrerix.enigma.core.businessunit.BusinessUnit
import com.lanrerix.enigma.core.context.EnigmaRiverContext
import com.lanrerix.enigma.core.context.Exposure
import com.lanrerix.enigma.core.context.objects
import com.lanrerix.enigma.core.error.EnigmaError
import com.lanrerix.enigma.core.error.NoSupportedMediaFormatsError
import com.lanrerix.enigma.core.playbacksession.PlaybackSession
import com.lanrerix.enigma.core.player.EnigmaPlayerState.BUFFERING
import com.lanrerix.enigma.core.player.EnigmaPlayerState.IDLE
import com.lanrerix.enigma.core.player.EnigmaPlayerState.LOADED
import com.lanrerix.enigma.core.player.EnigmaPlayerState.LOADING
import com.lanrerix.enigma.core.player.EnigmaPlayerState.PAUSED
import com.lanrerix.enigma.core.player.EnigmaPlayerState.PLAYING
import com.lanrerix.enigma.core.player.listener.IEnigmaPlayerListener
import com.lanrerix.enigma.core.player.timeline.ITimeline
import com.lanrerix.enigma.core.player.timeline.ITimelineListener
import com.lanrerix.enigma.core.player.timeline.ITimelinePosition
import com.lanrerix.enigma.core.player.timeline.TimelinePosition
import com.lanrerix.enigma.core.playrequest.IPlayRequest
import com.lanrerix.enigma.core.playrequest.IPlaybackProperties.PlayFrom
import com.lanrerix.enigma.core.session.Session
import com.lanrerix.enigma.core.subtitle.ISubtitleTrack
import com.lanrerix.enigma.core.video.IVideoTrack
import com.lanrerix.enigma.exoplayerintegration.ExoPlayerTech
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

interface IEnigmaPlayerControls {
    fun start()
    fun pause()
    fun stop()
    fun seekTo(millis: Long)
    fun seekTo(position: ITimelinePosition?)
    fun setVolume(volume: Float)
    fun setAudioTrackById(trackId: String?)
    fun setSubtitleTrack(track: ISubtitleTrack?)
    fun setVideoTrack(track: IVideoTrack?)
}

class EnigmaPlayer(private val businessUnit: BusinessUnit, private val tech: ExoPlayerTech) : IEnigmaPlayer {
    /** A player whose requests without a session of their own use [session]. */
    constructor(session: Session, tech: ExoPlayerTech) : this(session.businessUnit, tech) {
        this.session = session
    }

    private class Playback(
        val id: Long, val live: Boolean, val durationMs: Long, val windowStart: Long, val timeshift: Boolean,
        val wallAtLoad: Long, val uptimeAtLoad: Long, val session: PlaybackSession, val reporter: IAnalyticsReporter,
    ) {
        var started = false
    }

    private class Answers(val play: JSONObject, val asset: JSONObject, val manifest: String)

    private var session: Session? = null
    private val main = Handler(Looper.getMainLooper())
    private var callbackHandler = main
    private val listeners = CopyOnWriteArrayList<Pair<IEnigmaPlayerListener, Handler?>>()
    private val timelineListeners = CopyOnWriteArrayList<ITimelineListener>()
    private var playerState = IDLE
    private var sticky = false
    private var playback: Playback? = null
    private var generation = 0
    private var playbackIds = 0L
    private var playWhenReady = true
    private var pendingSeek: Long? = null
    private var anchor = 0L // position when the clock was last (re)anchored
    private var anchorUptime = 0L
    private var lastPosition: Long? = null
    private var lastBounds: Pair<Long, Long>? = null
    private var nextHeartbeat = 0L
    internal var volume = 1f
        private set
    internal var ended = false
        private set

    // ---- clock and timeline ----

    private fun now() = SystemClock.uptimeMillis()
    private fun Playback.liveEdge() = wallAtLoad + now() - uptimeAtLoad
    private fun Playback.lower() = when {
        !live -> 0L
        timeshift -> minOf(windowStart, liveEdge())
        else -> liveEdge()
    }
    private fun Playback.upper() = if (live) liveEdge() else durationMs

    private fun position(): Long {
        val p = playback ?: return anchor
        val running = if (playerState == PLAYING) now() - anchorUptime else 0L
        return (anchor + running).coerceIn(p.lower(), p.upper())
    }

    val timeline: ITimeline = object : ITimeline {
        override val currentPosition: ITimelinePosition get() = TimelinePosition(position())
        override val currentStartBound get() = playback?.let { TimelinePosition(it.lower()) }
        override val currentEndBound get() = playback?.let { TimelinePosition(it.upper()) }
        override val livePosition get() = playback?.takeIf { it.live }?.let { TimelinePosition(it.liveEdge()) }
        override fun addListener(listener: ITimelineListener) {
            timelineListeners.addIfAbsent(listener)
        }
        override fun removeListener(listener: ITimelineListener) {
            timelineListeners.remove(listener)
        }
    }

    private val tick: Runnable = object : Runnable {
        override fun run() {
            val p = playback ?: return
            if (playerState == IDLE) return
            if (!p.live && playerState == PLAYING && position() >= p.durationMs) return finish(p)
            if (playerState == PLAYING && now() >= nextHeartbeat) {
                p.reporter.playbackHeartbeat(p.id)
                nextHeartbeat = now() + HEARTBEAT_MS
            }
            fireTimeline(p)
            tech.refresh()
            val left = if (!p.live && playerState == PLAYING) p.durationMs - position() else TICK_MS
            main.postDelayed(this, left.coerceIn(1, TICK_MS))
        }
    }

    private val rebuffered = Runnable {
        if (playerState == BUFFERING) {
            playback?.let { it.reporter.playbackBufferingStopped(it.id) }
            setState(PLAYING)
        }
    }

    private fun fireTimeline(p: Playback) {
        val position = position()
        if (position != lastPosition) {
            lastPosition = position
            emitTimeline { it.onCurrentPositionChanged(TimelinePosition(position)) }
        }
        val bounds = p.lower() to p.upper()
        if (bounds != lastBounds) {
            lastBounds = bounds
            emitTimeline { it.onBoundsChanged(TimelinePosition(bounds.first), TimelinePosition(bounds.second)) }
        }
        if (p.live) TimelinePosition(p.liveEdge()).let { edge -> emitTimeline { it.onLivePositionChanged(edge) } }
    }

    // ---- events ----

    private val queue = ArrayDeque<() -> Unit>()
    private var draining = false

    /** Runs events in the order they are raised, also when a listener raises one while being told another. */
    private fun emit(event: () -> Unit) {
        queue.addLast(event)
        if (draining) return
        draining = true
        try {
            while (queue.isNotEmpty()) queue.removeFirst()()
        } finally {
            draining = false
        }
    }

    private fun deliver(handler: Handler?, event: () -> Unit) {
        val h = handler ?: callbackHandler
        if (h.looper.isCurrentThread) event() else h.post(event)
    }

    private fun notify(event: (IEnigmaPlayerListener) -> Unit) = emit { listeners.forEach { (l, h) -> deliver(h) { event(l) } } }

    private fun emitTimeline(event: (ITimelineListener) -> Unit) = emit { timelineListeners.forEach { deliver(null) { event(it) } } }

    private fun setState(to: EnigmaPlayerState) {
        val from = playerState
        if (from == to) return
        anchor = position()
        anchorUptime = now()
        playerState = to
        tech.refresh()
        notify { it.onStateChanged(from, to) }
    }

    // ---- play request ----

    fun play(request: IPlayRequest) {
        stopPlayback()
        tech.player = this
        ended = false
        playWhenReady = true
        anchor = 0
        val generation = generation
        val session = request.session ?: session
        setState(LOADING)
        if (session == null) {
            return failed(request, EnigmaError("No session to play ${request.playable.assetId} (${businessUnit.businessUnitName})", 0x3))
        }
        val factory = EnigmaRiverContext.getAdInsertionFactory()
        Exposure.io.execute {
            val answers = runCatching { load(request, session, factory) }
            main.post {
                if (generation != this.generation) return@post
                answers.fold({ loaded(request, session, it) }, { failed(request, it as? EnigmaError ?: EnigmaError("Playback failed: $it", 0x4, it)) })
            }
        }
    }

    /** Off the main thread: entitlement/play, asset metadata, manifest. */
    private fun load(request: IPlayRequest, session: Session, factory: IAdInsertionFactory?): Answers {
        val assetId = request.playable.assetId
        val adParameters = factory?.let { runCatching { it.createParameters(request).parameters() }.getOrNull() }.orEmpty()
        val play = Exposure.get(session, "entitlement/$assetId/play", assetId, adParameters)
        val asset = Exposure.get(session, "content/asset/${play.optString("assetId", assetId)}", assetId)
        val format = play.optJSONArray("formats").objects().firstOrNull { tech.supports(it.optString("format")) }
            ?: throw NoSupportedMediaFormatsError(assetId)
        val manifest = try {
            tech.load(format.getString("mediaLocator"))
        } catch (e: IOException) {
            throw EnigmaError("Could not load the stream of $assetId: $e", 0x4, e)
        }
        return Answers(play, asset, manifest)
    }

    private fun loaded(request: IPlayRequest, session: Session, answers: Answers) {
        val play = answers.play
        val info = play.optJSONObject("streamInfo") ?: JSONObject()
        val live = info.optBoolean("live")
        val duration = play.optLong("durationInMs")
        val wall = System.currentTimeMillis()
        val playSessionId = play.optString("playSessionId")
        val playbackSession = PlaybackSession(answers.asset, tech.videoTracks(answers.manifest), if (live) 0 else duration, ::emit)
        val reporter = if (request.playbackProperties.analyticsEnabled) {
            ExposureAnalyticsReporter(session, play.optString("assetId", request.playable.assetId), playSessionId, ::position)
        } else {
            SilentAnalyticsReporter()
        }
        val p = Playback(
            ++playbackIds, live, duration, info.optLong("start").takeIf { it > 0 }?.times(1000) ?: (wall - duration),
            play.optJSONObject("contractRestrictions")?.optBoolean("timeshiftEnabled") == true, wall, now(), playbackSession, reporter,
        )
        playback = p
        anchor = (pendingSeek ?: when (request.playbackProperties.playFrom) {
            PlayFrom.LIVE_EDGE -> p.upper()
            PlayFrom.BEGINNING -> p.lower()
            PlayFrom.BOOKMARK -> if (live) p.upper() else play.optJSONObject("bookmarks")?.optLong("lastViewedOffset") ?: 0L
        }).coerceIn(p.lower(), p.upper())
        anchorUptime = now()
        pendingSeek = null
        nextHeartbeat = now() + HEARTBEAT_MS
        notify { it.onPlaybackSessionChanged(null, playbackSession) }
        playbackSession.announce()
        reporter.playbackCreated(playSessionId)
        setState(LOADED)
        if (playback !== p) return
        emitTimeline { it.onVisibilityChanged(true) }
        fireTimeline(p)
        main.postDelayed(tick, TICK_MS)
        if (playerState == LOADED) {
            if (playWhenReady) startPlaying(p) else setState(PAUSED)
        }
        if (playback === p) emit { deliver(null) { request.resultHandler.onStarted(playbackSession) } }
    }

    private fun failed(request: IPlayRequest, error: EnigmaError) {
        playback = null
        setState(IDLE)
        notify { it.onPlaybackError(error) }
        emit { deliver(null) { request.resultHandler.onError(error) } }
    }

    // ---- controls ----

    private fun startPlaying(p: Playback) {
        setState(PLAYING)
        if (p.started) return p.reporter.playbackResumed(p.id)
        p.started = true
        p.reporter.playbackStarted(p.id, null, if (p.live) "live" else "vod", null, null, null)
    }

    private fun seek(target: Long) {
        if (playerState == LOADING) {
            pendingSeek = target
            return
        }
        val p = playback ?: return
        if (playerState == IDLE) return
        anchor = target.coerceIn(p.lower(), p.upper())
        anchorUptime = now()
        p.reporter.playbackScrubbedTo(p.id)
        if (!p.live && anchor >= p.durationMs) return finish(p)
        if (playerState == PLAYING || playerState == BUFFERING) {
            main.removeCallbacks(rebuffered)
            if (playerState == PLAYING) {
                setState(BUFFERING)
                p.reporter.playbackBufferingStarted(p.id)
            }
            main.postDelayed(rebuffered, REBUFFER_MS)
        }
        fireTimeline(p)
        tech.refresh()
    }

    /** The end of a VOD: the position stays at the end, the state goes to IDLE. */
    private fun finish(p: Playback) {
        main.removeCallbacks(tick)
        main.removeCallbacks(rebuffered)
        anchor = p.durationMs
        anchorUptime = now()
        ended = true
        fireTimeline(p)
        p.reporter.playbackCompleted(p.id)
        setState(IDLE)
    }

    private fun stopPlayback() {
        generation++
        pendingSeek = null
        main.removeCallbacks(tick)
        main.removeCallbacks(rebuffered)
        val p = playback
        if (playerState != IDLE) {
            if (p != null && !ended) p.reporter.playbackAborted(p.id)
            setState(IDLE)
        }
        if (p != null) {
            playback = null
            lastPosition = null
            lastBounds = null
            notify { it.onPlaybackSessionChanged(p.session, null) }
            emitTimeline { it.onVisibilityChanged(false) }
            tech.refresh()
        }
    }

    private val controls = object : IEnigmaPlayerControls {
        override fun start() {
            playWhenReady = true
            val p = playback ?: return
            if (playerState == LOADED || playerState == PAUSED) startPlaying(p)
        }

        override fun pause() {
            playWhenReady = false
            val p = playback ?: return
            if (playerState == PLAYING || playerState == BUFFERING || playerState == LOADED) {
                main.removeCallbacks(rebuffered)
                setState(PAUSED)
                p.reporter.playbackPaused(p.id)
            }
        }

        override fun stop() = stopPlayback()

        override fun seekTo(millis: Long) = seek(millis)

        override fun seekTo(position: ITimelinePosition?) {
            position?.let { seek(it.start) }
        }

        override fun setVolume(volume: Float) {
            this@EnigmaPlayer.volume = volume
            tech.refresh()
        }

        override fun setAudioTrackById(trackId: String?) {
            playback?.session?.selectAudio(trackId)
        }

        override fun setSubtitleTrack(track: ISubtitleTrack?) {
            playback?.session?.selectSubtitle(track)
        }

        override fun setVideoTrack(track: IVideoTrack?) {
            val session = playback?.session ?: return
            session.selectedVideoTrack = track?.takeIf { it in session.videoTracks }
            tech.refresh()
        }
    }

    // ---- IEnigmaPlayer and the rest of the player ----

    override fun getState() = playerState

    override fun getControls(): IEnigmaPlayerControls = controls

    override fun isStickyPlayer() = sticky

    override fun setStickyPlayer(stickyPlayer: Boolean) {
        sticky = stickyPlayer
    }

    override fun addListener(listener: IEnigmaPlayerListener, handler: Handler?) {
        if (listeners.none { it.first === listener }) listeners += listener to handler
    }

    /** Its events come through the callback handler (the main looper unless set). */
    fun addListener(listener: IEnigmaPlayerListener) = addListener(listener, null)

    fun removeListener(listener: IEnigmaPlayerListener) {
        listeners.removeAll { it.first === listener }
    }

    fun setCallbackHandler(handler: Handler) {
        callbackHandler = handler
    }

    override fun release() {
        stopPlayback()
        listeners.clear()
        timelineListeners.clear()
        if (tech.player === this) tech.player = null
    }

    // ---- what the tech's ExoPlayer bridge shows ----

    internal fun window(): LongArray? = playback?.let { longArrayOf(it.lower(), it.upper()) }
    internal fun positionMs() = position()
    internal val isLive get() = playback?.live == true
    internal val isSeekable get() = playback?.let { !it.live || it.timeshift } == true
    internal val videoTrack get() = playback?.session?.selectedVideoTrack
    internal fun seekInWindow(offsetMs: Long) = playback?.let { seek(it.lower() + offsetMs) }

    private companion object {
        const val TICK_MS = 1000L
        const val REBUFFER_MS = 250L
        const val HEARTBEAT_MS = 60_000L
    }

    init {
        tech.player = this
    }
}
