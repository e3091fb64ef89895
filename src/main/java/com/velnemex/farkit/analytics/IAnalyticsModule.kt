package com.velnemex.farkit.analytics

/**
 * Interface that must be implemented by analytics modules
 */
interface IAnalyticsModule {

    /**
     * Operation called when the app is foreground
     */
    fun onAppGoesForeground(extras: Any? = null)

    /**
     * Operation called when the app is in background
     */
    fun onAppGoesBackground(extras: Any? = null)

    /**
     * Operation called when a [fragmentClass] is displayed
     */
    fun onEnterFragment(fragmentClass: Class<*>, extras: Any? = null)

    /**
     * Operation called when a [fragmentClass] hides or has been destroyed
     */
    fun onLeaveFragment(fragmentClass: Class<*>, extras: Any? = null)

    /**
     * Operation called when a user interacts with the app
     * @note an user interacts with: touches the screen, interact with remote control, etc
     */
    fun onInteracted(device: AnalyticsManager.InteractionDevice, extras: Any? = null)

    /**
     * Operation called when the current playback is closed
     * @param playbackInfo the description of the closed playback
     * @param currentPosition the latest reference position of the closed playback in milliseconds
     */
    fun onPlaybackClose(playbackInfo: Any, currentPosition: Long, extras: Any? = null)

    /**
     * Operation called when an error occurred with the current playback
     * @param playbackInfo the description of the playback as it was when the error occurred
     * @param reason the description of the error (throwable, error message, networkError?, deviceError?, manifestError?, etc)
     */
    fun onPlaybackError(playbackInfo: Any, reason: Any, extras: Any? = null)

    /**
     * Operation called when a playback has been requested
     * @param playbackInfo the description of the requested playback
     */
    fun onPlaybackRequested(playbackInfo: Any, extras: Any? = null)

    /**
     * Operation called when the current playback starts ie the moment the buffering should begin
     * @param playbackInfo the description of the started playback
     * @param currentPosition the reference position of the started playback in milliseconds
     */
    fun onPlaybackStart(playbackInfo: Any, currentPosition: Long, extras: Any? = null)

    /**
     * Operation called when the current playback is paused
     * @param playbackInfo the description of the paused playback
     * @param currentPosition the reference position of the paused playback in milliseconds
     */
    fun onPlaybackPaused(playbackInfo: Any, currentPosition: Long, extras: Any? = null)

    /**
     * Operation called when the current playback is resumed
     * @param playbackInfo the description of the resumed playback
     * @param currentPosition the reference position of the resumed playback in milliseconds
     */
    fun onPlaybackResumed(playbackInfo: Any, currentPosition: Long, extras: Any? = null)

    /**
     * Operation called when the current playback ends
     * @param playbackInfo the description of the ended playback
     * @param currentPosition the reference position of the ended playback in milliseconds
     */
    fun onPlaybackEnd(playbackInfo: Any, currentPosition: Long, extras: Any? = null)

    /**
     * Operation called when the current playback starts seeking in a particular way ie; in a media a playback, the current position can turn to rewind position, fast forward position or it can be arbitrarily positioned
     * @param playbackInfo the description of the seeked playback
     * @param currentPosition the *reference* position of the current playback in milliseconds
     */
    fun onSeekStarted(playbackInfo: Any, currentPosition: Long, extras: Any? = null)

    /**
     * Operation called when the current playback stops seeking in a particular way
     * @param playbackInfo the description of the seeked playback
     * @param currentPosition the *reference* position of the current playback in milliseconds
     */
    fun onSeekEnded(playbackInfo: Any, currentPosition: Long, extras: Any? = null)

    /**
     * Operation called when the current playback starts or ends buffering
     * @param playbackInfo the description of the bufferized playback
     * @param currentPosition the *reference* position of the current playback in milliseconds
     * @param start the flag indicating if its first buffering event occurs
     */
    fun onBufferingStateChanged(playbackInfo: Any, currentPosition: Long, start: Boolean, extras: Any? = null)

    /**
     * Operation called when the current playback is buffering
     * @param playbackInfo the playback description of the buffering
     * @param percent the percentage of the buffer
     */
    fun onBuffering(playbackInfo: Any, percent: Int, extras: Any? = null)

    /**
     * Operation called when the current playback current position has changed
     * @param playbackInfo the description of the current playback
     * @param currentPosition the *reference* position of the current playback in milliseconds
     */
    fun onPlaybackCurrentPositionChanged(playbackInfo: Any, currentPosition: Long, extras: Any? = null)

    /**
     * Operation called when a playback item has been clicked
     * @param item the item being clicked
     */
    fun onItemClicked(item: Any, extras: Any? = null)

    /**
     * Operation called when a live stream has been opened
     * @param playbackInfo the detailed information of the watched livestream
     */
    fun onOpenLiveStream(playbackInfo: Any, extras: Any? = null)

    /**
     * Operation called when a live stream is closed
     * @param playbackInfo the detailed information of the livestream that has been closed
     */
    fun onCloseLiveStream(playbackInfo: Any, extras: Any? = null)

    /**
     * Operation called when a livestream has just played
     * @param playbackInfo the detailed information of the livestream
     */
    fun onStartLiveStream(playbackInfo: Any, extras: Any? = null)

    /**
     * Operation called when the user zaps to the next or previous channel
     * @param channel the detailed information of the zapped channel
     */
    fun onZapToChannel(channel: Any, extras: Any? = null)

    /**
     * Base implementation of any [IAnalyticsModule]
     */
    open class Stub: IAnalyticsModule {
        // Every override here has an empty body, so a subclass overrides only the events it tracks
        // and all other events are silently dropped. Kotlin does not allow an override to repeat a
        // default value, so extras still defaults to null as declared in the interface, also when
        // called through a Stub subclass. An override stays open unless marked final, so
        // subclasses may replace each one without calling super.
        override fun onAppGoesForeground(extras: Any?) {}

        override fun onAppGoesBackground(extras: Any?) {}

        // Enter and leave arrive as separate calls, and this base keeps no record of which
        // fragment is shown, so any pairing of the two is left to a subclass.
        override fun onEnterFragment(fragmentClass: Class<*>, extras: Any?) {}

        override fun onLeaveFragment(fragmentClass: Class<*>, extras: Any?) {}

        override fun onInteracted(device: AnalyticsManager.InteractionDevice, extras: Any?) {}

        // Positions passed to the playback methods are in milliseconds; nothing here checks them
        // against zero or the media length.
        override fun onPlaybackClose(playbackInfo: Any, currentPosition: Long, extras: Any?) {}

        // reason is typed Any because it may be a throwable, a message or another error
        // description, so a subclass has to check its type before using it.
        override fun onPlaybackError(playbackInfo: Any, reason: Any, extras: Any?) {}

        override fun onPlaybackRequested(playbackInfo: Any, extras: Any?) {}

        override fun onPlaybackStart(playbackInfo: Any, currentPosition: Long, extras: Any?) {}

        override fun onPlaybackPaused(playbackInfo: Any, currentPosition: Long, extras: Any?) {}

        override fun onPlaybackResumed(playbackInfo: Any, currentPosition: Long, extras: Any?) {}

        override fun onPlaybackEnd(playbackInfo: Any, currentPosition: Long, extras: Any?) {}

        override fun onSeekStarted(playbackInfo: Any, currentPosition: Long, extras: Any?) {}

        override fun onSeekEnded(playbackInfo: Any, currentPosition: Long, extras: Any?) {}

        // Both the start and the end of buffering come through this one method, told apart by
        // start, so a subclass that overrides it must handle both cases.
        override fun onBufferingStateChanged(playbackInfo: Any, currentPosition: Long, start: Boolean, extras: Any?) {}

        // percent is passed through as given; this base does not clamp it to 0..100.
        override fun onBuffering(playbackInfo: Any, percent: Int, extras: Any?) {}

        override fun onPlaybackCurrentPositionChanged(playbackInfo: Any, currentPosition: Long, extras: Any?) {}

        override fun onItemClicked(item: Any, extras: Any?) {}

        override fun onOpenLiveStream(playbackInfo: Any, extras: Any?) {}

        override fun onCloseLiveStream(playbackInfo: Any, extras: Any?) {}

        override fun onStartLiveStream(playbackInfo: Any, extras: Any?) {}

        // Stub is a concrete class, so any method added to the interface also needs an empty
        // override here, or this class and every class extending it stops compiling.
        override fun onZapToChannel(channel: Any, extras: Any?) {}
    }
}
