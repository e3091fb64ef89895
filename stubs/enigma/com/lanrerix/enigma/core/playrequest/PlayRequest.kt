// Stand-in for the Enigma player SDK: a play request (asset, where to start, analytics on/off, result handler),
// optionally with its own session; EnigmaPlayer.play sends it to exposure and answers through the handler.
package com.lanrerix.enigma.core.playrequest

import com.lanrerix.enigma.core.error.EnigmaError
import com.lanrerix.enigma.core.playable.AssetPlayable
import com.lanrerix.enigma.core.playbacksession.IPlaybackSession
import com.lanrerix.enigma.core.session.Session

interface IPlaybackProperties {
    val playFrom: PlayFrom
    val analyticsEnabled: Boolean

    enum class PlayFrom { BEGINNING, BOOKMARK, LIVE_EDGE }
}

class PlaybackProperties : IPlaybackProperties {
    override var playFrom = IPlaybackProperties.PlayFrom.BEGINNING
    private var analytics = true
    override val analyticsEnabled get() = analytics

    fun setAnalyticsEnabled(enabled: Boolean) {
        analytics = enabled
    }
}

interface IPlayRequest {
    val session: Session?
    val playable: AssetPlayable
    val playbackProperties: IPlaybackProperties
    val resultHandler: BasePlayResultHandler
}

class PlayRequest(
    override val session: Session?,
    override val playable: AssetPlayable,
    override val playbackProperties: IPlaybackProperties,
    override val resultHandler: BasePlayResultHandler,
) : IPlayRequest {
    /** Plays with the player's own session. */
    constructor(playable: AssetPlayable, playbackProperties: IPlaybackProperties, resultHandler: BasePlayResultHandler) :
        this(null, playable, playbackProperties, resultHandler)
}

open class BasePlayResultHandler {
    open fun onStarted(playbackSession: IPlaybackSession?) {}

    open fun onError(error: EnigmaError) {}
}
