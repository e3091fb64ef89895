/*
 * Turns the app's analytics callbacks into Firebase Analytics events: playback, page, widget,
 * search, menu and startup callbacks each log one event. Every event follows the same path. A
 * ParametersBuilder is filled first by applyDefaults, which adds user agent, platform and app
 * version and sets the user id. Event-specific values come next, then the apply overloads copy
 * entries from AnalyticsData maps or add the last input device. The per-media state in sessionInfo
 * is filled by onPlaybackRequested and the track-change callbacks and attached to most playback
 * events, so media fields appear only after a request has been seen. Position updates turn into 5,
 * 50, 95 and 99 percent milestone notifications to the analytics manager, each sent once until the
 * position falls back below its threshold.
 */
package com.velnemex.ethanol.common.analytics

import android.content.Context

import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.DeviceType
import com.velnemex.ethanol.common.initializer.transformUserId
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.repository.auvio.data.PlaybackMedia
import com.velnemex.farkit.analytics.AnalyticsManager
import com.velnemex.farkit.log.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ParametersBuilder
import com.google.firebase.analytics.analytics
import com.google.firebase.Firebase

/**
 * Keeps state between callbacks: the current media session, the milestone flags, the last
 * displayed page and the last input device. Events go to the injected firebaseAnalytics instance,
 * while applyDefaults sets the user id through the global Firebase.analytics.
 */
class FirebaseAnalyticsModule(
    private val context: Context, private val appContainer: CommonSharedAppContainer,
    private val firebaseAnalytics: FirebaseAnalytics
) : IAuvioAnalyticsModule.Stub() {

    private val TAG = "FirebaseAnalyticsModule"
    /**
     * Constant true, so every callback writes its arguments and each key of the finished bundle to
     * the verbose log.
     */
    private val DEBUG = true

    /**
     * Written only by onInteracted and read only by onItemClicked; it starts as Unknown, which the
     * device apply overload turns into no "interface" parameter at all.
     */
    private var lastInteractionDevice: AnalyticsManager.InteractionDevice =
        AnalyticsManager.InteractionDevice.Unknown

    /**
     * Page data last passed to onPageDisplayed. onItemClicked reads its "page_type" to pick the
     * event name and appends its entries. onPageHidden does not clear it, so it keeps the last
     * displayed page until another one is shown.
     */
    private var currentPageAnalyticsData: com.velnemex.ethanol.repository.auvio.data.AnalyticsData? = null

    /**
     * Media parameters of the current playback, keyed by Firebase parameter name.
     * onPlaybackRequested overwrites them, the audio, quality and subtitle callbacks replace
     * single keys, and most playback events append the whole map after their own values.
     */
    var sessionInfo: MutableMap<String, Any> = mutableMapOf()
    /**
     * Once-only guards for the four milestone notifications. onPlaybackRequested clears them, and
     * so does onPlaybackCurrentPositionChanged when the watched fraction drops below the matching
     * threshold.
     */
    var endedAlreadySended: Boolean = false
    var reached95AlreadySended: Boolean = false
    var reached50AlreadySended: Boolean = false
    var reached5AlreadySended: Boolean = false

    /**
     * Copies each entry of data.firebase into the builder. Strings go in as they are, and any
     * Number is truncated with toLong, so 2.7 becomes 2 and an Int duration becomes a Long.
     * Booleans and other types are skipped. Because the builder writes into a Bundle, a later call
     * with the same key replaces the earlier value, so the order of apply calls decides which
     * value wins.
     */
    private fun apply(
        builder: ParametersBuilder,
        data: com.velnemex.ethanol.repository.auvio.data.AnalyticsData?
    ) {
        if (data == null) return

        // The elvis return leaves the builder untouched when the data has no firebase map.
        for (entry in (data.firebase ?: return)) {
            val key = entry.key
            when (val value = entry.value) {
                is String -> builder.param(key, value)
                is Number -> builder.param(key, value.toLong())
                else -> {
                    //do nothing else
                }
            }
        }
    }

    /**
     * Adds the input device under "interface". Stylus is reported as "pen", and Unknown or any
     * other unlisted value yields null, so the parameter is omitted.
     */
    private fun apply(builder: ParametersBuilder, device: AnalyticsManager.InteractionDevice) {
        when (device) {
            AnalyticsManager.InteractionDevice.RemoteControl -> "remote_control"
            AnalyticsManager.InteractionDevice.Mouse -> "mouse"
            AnalyticsManager.InteractionDevice.Keyboard -> "keyboard"
            AnalyticsManager.InteractionDevice.Touch -> "touch"
            AnalyticsManager.InteractionDevice.External -> "external"
            AnalyticsManager.InteractionDevice.Virtual -> "virtual"
            AnalyticsManager.InteractionDevice.Stylus -> "pen"
            else -> null
        }?.let { deviceName -> builder.param("interface", deviceName) }
    }

    /**
     * Called first by every event, so any parameter added later with the same key (user_agent,
     * platform, version) overrides these values.
     */
    private fun applyDefaults(builder: ParametersBuilder) {
        val appScopeUser = appContainer.currentUser.value
        // With no current user, or a user without uid, the Firebase user id is not touched by this
        // call.
        if (appScopeUser != null) {
            val uid = appScopeUser.uid

            if (uid != null) {
                // The user id is set again on every event rather than once at login, and the
                // transformed form is sent rather than the raw uid.
                Firebase.analytics.setUserId(transformUserId(uid))
            }
        }

        builder.param("user_agent", appContainer.repositoryCollection.userAgent)

        // Used as an expression without else, so it must cover every DeviceType value; adding a
        // device type will not compile until a platform name is added here.
        val platform = when (appContainer.deviceInfo.type) {
            DeviceType.TV -> "android_tv"
            DeviceType.MOBILE -> "android_mobile"
            DeviceType.TABLET -> "android_tablet"
        }

        builder.param("platform", platform)
        // Falls back to "0.0.0" when no version name is available, so the parameter is always
        // present.
        builder.param("version", CommonTools.appVersionName(context) ?: "0.0.0")
    }

    /**
     * Clears the milestone flags so the new item can report its own 5/50/95/99 percent marks. Only
     * a PlaybackMedia updates sessionInfo; any other playbackInfo keeps the previous item's
     * values.
     */
    override fun onPlaybackRequested(playbackInfo: Any, extras: Any?) {
        super.onPlaybackRequested(playbackInfo, extras)
        endedAlreadySended = false
        reached95AlreadySended = false
        reached50AlreadySended = false
        reached5AlreadySended = false
        (playbackInfo as? PlaybackMedia)?.let { playbackMedia ->

            sessionInfo["media_id"] = playbackMedia.id
            sessionInfo["media_title"] = playbackMedia.title
            sessionInfo["media_type"] =
                CommonTools.translateMetadataToFirebaseAnalyticsType(playbackMedia)
            sessionInfo["media_title"] = playbackMedia.title
            // Stored as provided; onPlaybackCurrentPositionChanged uses it only when it is an Int
            // and treats it as seconds.
            sessionInfo["media_duration"] = playbackMedia.duration
            // Quality starts as "auto" until onPlaybackChangeQuality reports a resolution.
            sessionInfo[FirebaseAnalyticsKey.MEDIA_CURRENT_QUALITY.value] = "auto"

            // Program and category are written only when present, so these keys are set only by an
            // item that has them.
            playbackMedia.program?.let { program ->
                sessionInfo["media_program"] = program.title
            }

            playbackMedia.category?.let { category ->
                sessionInfo["media_category"] = category
            }
        }
    }

    /**
     * Logs "play" carrying the defaults and sessionInfo; currentPosition is only logged locally
     * and is not part of the event.
     */
    override fun onPlaybackStart(playbackInfo: Any, currentPosition: Long, extras: Any?) {
        super.onPlaybackStart(playbackInfo, currentPosition, extras)

        if (DEBUG) {
            Log.v(
                TAG,
                "onPlaybackStart($playbackInfo: Any, $currentPosition: Long, $extras: Any?)"
            )
        }

        // The also block fills the builder, and its Bundle is what gets sent, so the debug loop
        // prints exactly the parameters Firebase receives.
        firebaseAnalytics.logEvent("play", ParametersBuilder().also {
            // Wrapping sessionInfo in AnalyticsData lets it pass through the same String/Number
            // filter as page data.
            val data = com.velnemex.ethanol.repository.auvio.data.AnalyticsData(firebase = sessionInfo)
            applyDefaults(it)
            apply(it, data)

            if (DEBUG) {
                for (key in it.bundle.keySet()) {
                    Log.v(TAG, " $key = ${it.bundle[key]}")
                }
            }
        }.bundle)
    }

    /**
     * Sends the same "play" event name and parameters as onPlaybackStart, so a start and a resume
     * look alike in Firebase.
     */
    override fun onPlaybackResumed(playbackInfo: Any, currentPosition: Long, extras: Any?) {
        super.onPlaybackResumed(playbackInfo, currentPosition, extras)

        if (DEBUG) {
            Log.v(
                TAG,
                "onPlaybackStart($playbackInfo: Any, $currentPosition: Long, $extras: Any?)"
            )
        }

        firebaseAnalytics.logEvent("play", ParametersBuilder().also {
            val data = com.velnemex.ethanol.repository.auvio.data.AnalyticsData(firebase = sessionInfo)
            applyDefaults(it)
            apply(it, data)

            if (DEBUG) {
                for (key in it.bundle.keySet()) {
                    Log.v(TAG, "  $key = ${it.bundle[key]}")
                }
            }
        }.bundle)
    }

    /**
     * Logs "pause" with the defaults and the current session parameters; the position is not sent.
     */
    override fun onPlaybackPaused(playbackInfo: Any, currentPosition: Long, extras: Any?) {
        super.onPlaybackPaused(playbackInfo, currentPosition, extras)

        if (DEBUG) {
            Log.v(
                TAG,
                "onPlaybackPaused($playbackInfo: Any, $currentPosition: Long, $extras: Any?)"
            )
        }

        firebaseAnalytics.logEvent("pause", ParametersBuilder().also {
            val data = com.velnemex.ethanol.repository.auvio.data.AnalyticsData(firebase = sessionInfo)
            applyDefaults(it)
            apply(it, data)

            if (DEBUG) {
                for (key in it.bundle.keySet()) {
                    Log.v(TAG, "  $key = ${it.bundle[key]}")
                }
            }
        }.bundle)
    }

    /**
     * Logs "seek" with the new position in whole seconds, followed by the session parameters.
     */
    override fun onSeekEnded(playbackInfo: Any, currentPosition: Long, extras: Any?) {
        super.onSeekEnded(playbackInfo, currentPosition, extras)

        if (DEBUG) {
            Log.v(
                TAG,
                "onSeekEnded($playbackInfo: Any, $currentPosition: Long, $extras: Any?) "
            )
        }

        // Integer division truncates milliseconds, so 125900 ms becomes 125 s; the result is a
        // Long and goes through apply's Number branch.
        val now = (currentPosition / 1000)
        firebaseAnalytics.logEvent("seek", ParametersBuilder().also {
            val data = com.velnemex.ethanol.repository.auvio.data.AnalyticsData(
                firebase = mutableMapOf(
                    FirebaseAnalyticsKey.STRING_VALUE.value to now
                )
            )

            applyDefaults(it)
            apply(it, data)

            // sessionInfo is applied after the position, so a session entry with the same key
            // would replace it.
            val data1 = com.velnemex.ethanol.repository.auvio.data.AnalyticsData(firebase = sessionInfo)
            apply(it, data1)

            if (DEBUG) {
                for (key in it.bundle.keySet()) {
                    Log.v(TAG, "  $key = ${it.bundle[key]}")
                }
            }
        }.bundle)
    }

    /**
     * Records the new audio stream in sessionInfo and logs "change_audio" with it. If extras is
     * not a Map or has no audio stream entry, the old value is still removed, so the session and
     * the event carry no audio stream.
     */
    override fun onPlaybackChangeAudio(extras: Any?) {
        super.onPlaybackChangeAudio(extras)
        // Holds only the event-specific value; it goes into the bundle before sessionInfo.
        val data = mutableMapOf<String, Any>()
        // Removing before the lookup means a change without a language clears the audio stream
        // rather than keeping the previous one.
        sessionInfo.remove(FirebaseAnalyticsKey.MEDIA_CURRENT_AUDIOSTREAM.value)
        val map = extras as? Map<String, Any>
        if (map != null) {
            map[FirebaseAnalyticsKey.MEDIA_CURRENT_AUDIOSTREAM.value]?.let { language ->
                sessionInfo[FirebaseAnalyticsKey.MEDIA_CURRENT_AUDIOSTREAM.value] = language
                data[FirebaseAnalyticsKey.STRING_VALUE.value] = language
            }
            // The initial track selection only updates the session info
            if (map["initial_selection"] == true) {
                return
            }
        }

        if (DEBUG) {
            Log.v(TAG, "onPlaybackChangeAudio($extras: Any?")
        }

        firebaseAnalytics.logEvent("change_audio", ParametersBuilder().also {
            val data1 = com.velnemex.ethanol.repository.auvio.data.AnalyticsData(firebase = data)
            applyDefaults(it)
            apply(it, data1)

            val data2 = com.velnemex.ethanol.repository.auvio.data.AnalyticsData(firebase = sessionInfo)
            apply(it, data2)

            if (DEBUG) {
                for (key in it.bundle.keySet()) {
                    Log.v(TAG, "  $key = ${it.bundle[key]}")
                }
            }
        }.bundle)
    }

    /**
     * Same flow as the audio change, but with a Map a missing resolution is recorded as "auto".
     * Only when extras is not a Map does the quality entry end up absent from sessionInfo.
     */
    override fun onPlaybackChangeQuality(extras: Any?) {
        super.onPlaybackChangeQuality(extras)
        val data = mutableMapOf<String, Any>()
        sessionInfo.remove(FirebaseAnalyticsKey.MEDIA_CURRENT_QUALITY.value)
        val map = extras as? Map<String, Any>
        if (map != null) {
            // Extras {quality key: "1080p"} stores "1080p" in both the session and the event
            // value, while {} stores "auto" in both.
            val resolution = map[FirebaseAnalyticsKey.MEDIA_CURRENT_QUALITY.value] ?: "auto"
            sessionInfo[FirebaseAnalyticsKey.MEDIA_CURRENT_QUALITY.value] = resolution
            data[FirebaseAnalyticsKey.STRING_VALUE.value] = resolution
            // The initial track selection only updates the session info
            if (map["initial_selection"] == true) {
                return
            }
        }

        if (DEBUG) {
            Log.v(TAG, "onPlaybackChangeQuality($extras: Any?")
        }

        firebaseAnalytics.logEvent("change_quality", ParametersBuilder().also {
            val data1 = com.velnemex.ethanol.repository.auvio.data.AnalyticsData(firebase = data)
            applyDefaults(it)
            apply(it, data1)

            val data2 = com.velnemex.ethanol.repository.auvio.data.AnalyticsData(firebase = sessionInfo)
            apply(it, data2)

            if (DEBUG) {
                for (key in it.bundle.keySet()) {
                    Log.v(TAG, "  $key = ${it.bundle[key]}")
                }
            }
        }.bundle)
    }

    /**
     * Same flow as the audio change for subtitles: the previous subtitle is removed first, so
     * extras without a language leave sessionInfo with no subtitle entry.
     */
    override fun onPlaybackChangeSubtitle(extras: Any?) {
        super.onPlaybackChangeSubtitle(extras)
        sessionInfo.remove(FirebaseAnalyticsKey.MEDIA_CURRENT_SUBTITLE.value)
        val data = mutableMapOf<String, Any>()
        val map = extras as? Map<String, Any>
        if (map != null) {
            map[FirebaseAnalyticsKey.MEDIA_CURRENT_SUBTITLE.value]?.let { language ->
                sessionInfo[FirebaseAnalyticsKey.MEDIA_CURRENT_SUBTITLE.value] = language
                data[FirebaseAnalyticsKey.STRING_VALUE.value] = language
            }
            // The initial track selection only updates the session info
            if (map["initial_selection"] == true) {
                return
            }
        }

        if (DEBUG) {
            Log.v(TAG, "onPlaybackChangeSubtitle($extras: Any?")
        }

        firebaseAnalytics.logEvent("change_subtitle", ParametersBuilder().also {
            val data1 = com.velnemex.ethanol.repository.auvio.data.AnalyticsData(firebase = data)
            applyDefaults(it)
            apply(it, data1)

            val data2 = com.velnemex.ethanol.repository.auvio.data.AnalyticsData(firebase = sessionInfo)
            apply(it, data2)

            if (DEBUG) {
                for (key in it.bundle.keySet()) {
                    Log.v(TAG, "  $key = ${it.bundle[key]}")
                }
            }
        }.bundle)
    }

    /**
     * Logs "cast" with a flag map and then the session parameters; the flag map goes through the
     * same String/Number filter as all other data.
     */
    override fun onPlaybackCast() {
        super.onPlaybackCast()

        if (DEBUG) {
            Log.v(TAG, "onPlaybackCast()")
        }

        firebaseAnalytics.logEvent("cast", ParametersBuilder().also {
            val data = com.velnemex.ethanol.repository.auvio.data.AnalyticsData(
                firebase = mutableMapOf(
                    FirebaseAnalyticsKey.BOOLEAN_VALUE.value to true
                )
            )

            applyDefaults(it)
            apply(it, data)

            val data1 = com.velnemex.ethanol.repository.auvio.data.AnalyticsData(firebase = sessionInfo)
            apply(it, data1)

            if (DEBUG) {
                for (key in it.bundle.keySet()) {
                    Log.v(TAG, "  $key = ${it.bundle[key]}")
                }
            }
        }.bundle)
    }

    /**
     * The step value is stored under INTEGER_VALUE and sent as a Long through apply's Number
     * branch, followed by the session parameters.
     */
    override fun onPlaybackForward(value: Int) {
        super.onPlaybackForward(value)

        if (DEBUG) {
            Log.v(TAG, "onPlaybackForward($value)")
        }

        firebaseAnalytics.logEvent("forward", ParametersBuilder().also {
            val data = com.velnemex.ethanol.repository.auvio.data.AnalyticsData(
                firebase = mutableMapOf(
                    FirebaseAnalyticsKey.INTEGER_VALUE.value to value
                )
            )
            applyDefaults(it)
            apply(it, data)

            val data1 = com.velnemex.ethanol.repository.auvio.data.AnalyticsData(firebase = sessionInfo)
            apply(it, data1)

            if (DEBUG) {
                for (key in it.bundle.keySet()) {
                    Log.v(TAG, "  $key = ${it.bundle[key]}")
                }
            }
        }.bundle)
    }

    /**
     * Same as onPlaybackForward but logged as "rewind".
     */
    override fun onPlaybackRewind(value: Int) {
        super.onPlaybackRewind(value)

        if (DEBUG) {
            Log.v(TAG, "onPlaybackRewind($value)")
        }

        firebaseAnalytics.logEvent("rewind", ParametersBuilder().also {
            val data = com.velnemex.ethanol.repository.auvio.data.AnalyticsData(
                firebase = mutableMapOf(
                    FirebaseAnalyticsKey.INTEGER_VALUE.value to value
                )
            )
            applyDefaults(it)
            apply(it, data)

            val data1 = com.velnemex.ethanol.repository.auvio.data.AnalyticsData(firebase = sessionInfo)
            apply(it, data1)

            if (DEBUG) {
                for (key in it.bundle.keySet()) {
                    Log.v(TAG, "  $key = ${it.bundle[key]}")
                }
            }
        }.bundle)
    }

    /**
     * Logs no Firebase event itself; it only drives the milestone notifications. Nothing happens
     * unless sessionInfo holds media_duration as an Int, which requires a PlaybackMedia request
     * with an Int duration.
     */
    override fun onPlaybackCurrentPositionChanged(
        playbackInfo: Any,
        currentPosition: Long,
        extras: Any?
    ) {
        super.onPlaybackCurrentPositionChanged(playbackInfo, currentPosition, extras)

        (sessionInfo["media_duration"] as? Int)?.let { duration ->
            // Watched fraction: position is in milliseconds, duration in seconds
            val percent =
                (currentPosition.toFloat() / (duration.toFloat() * 1000)).toDouble()
            // The resets run before the checks, so seeking back to 40 percent re-arms the 50, 95
            // and 99 percent marks and crossing 50 percent again notifies again.
            if (percent < .99) {
                endedAlreadySended = false
            }
            if (percent < .95) {
                reached95AlreadySended = false
            }
            if (percent < .5) {
                reached50AlreadySended = false
            }
            if (percent < .05) {
                reached5AlreadySended = false
            }

            // The checks are independent and run from highest to lowest, so a jump from 0 to 97
            // percent notifies reached95, reached50 and reached5 in a single call.
            if (percent >= .99 && !endedAlreadySended) {
                endedAlreadySended = true
                // Milestones go through the shared analytics manager rather than straight to
                // Firebase, so every registered module receives them.
                appContainer.analyticsManager.notifyOnPlaybackEnded()
            }

            if (percent >= 0.95 && !reached95AlreadySended){
                reached95AlreadySended = true
                appContainer.analyticsManager.notifyOnPlaybackReached95()
            }

            if (percent >= 0.5 && !reached50AlreadySended){
                reached50AlreadySended = true
                appContainer.analyticsManager.notifyOnPlaybackReached50()
            }

            if (percent >= 0.05 && !reached5AlreadySended) {
                reached5AlreadySended = true
                appContainer.analyticsManager.notifyOnPlaybackReached5()
            }
        }
    }

    /**
     * Logs the binge-watching automatic next event with the defaults and session parameters only.
     */
    override fun onPlaybackBingeWatchingNextAuto() {
        super.onPlaybackBingeWatchingNextAuto()

        if (DEBUG) {
            Log.v(TAG, "onPlaybackBingeWatchingNextAuto()")
        }

        firebaseAnalytics.logEvent("on_bing_watching_next_auto", ParametersBuilder().also {
            applyDefaults(it)

            val data = com.velnemex.ethanol.repository.auvio.data.AnalyticsData(firebase = sessionInfo)
            apply(it, data)

            if (DEBUG) {
                for (key in it.bundle.keySet()) {
                    Log.v(TAG, "  $key = ${it.bundle[key]}")
                }
            }
        }.bundle)
    }

    /**
     * Manual counterpart of onPlaybackBingeWatchingNextAuto, with the same parameters.
     */
    override fun onPlaybackBingeWatchingNextManual() {
        super.onPlaybackBingeWatchingNextManual()

        if (DEBUG) {
            Log.v(TAG, "onPlaybackBingeWatchingNextManual()")
        }

        firebaseAnalytics.logEvent("on_bing_watching_next_manual", ParametersBuilder().also {
            applyDefaults(it)

            val data = com.velnemex.ethanol.repository.auvio.data.AnalyticsData(firebase = sessionInfo)
            apply(it, data)

            if (DEBUG) {
                for (key in it.bundle.keySet()) {
                    Log.v(TAG, "  $key = ${it.bundle[key]}")
                }
            }
        }.bundle)
    }

    /**
     * Recommendation events in this block differ only in event name; each sends the defaults and
     * the session parameters.
     */
    override fun onPlaybackRecoWatchAgain() {
        super.onPlaybackRecoWatchAgain()

        if (DEBUG) {
            Log.v(TAG, "onPlaybackRecoWatchAgain()")
        }

        firebaseAnalytics.logEvent("reco_watch_again", ParametersBuilder().also {
            applyDefaults(it)

            val data = com.velnemex.ethanol.repository.auvio.data.AnalyticsData(firebase = sessionInfo)
            apply(it, data)

            if (DEBUG) {
                for (key in it.bundle.keySet()) {
                    Log.v(TAG, "  $key = ${it.bundle[key]}")
                }
            }
        }.bundle)
    }

    /**
     * Logs "reco_skip" with the defaults and the session parameters.
     */
    override fun onPlaybackRecoSkip() {
        super.onPlaybackRecoSkip()
        super.onPlaybackRecoWatchAgain()

        if (DEBUG) {
            Log.v(TAG, "onPlaybackRecoSkip()")
        }

        firebaseAnalytics.logEvent("reco_skip", ParametersBuilder().also {
            applyDefaults(it)

            val data = com.velnemex.ethanol.repository.auvio.data.AnalyticsData(firebase = sessionInfo)
            apply(it, data)

            if (DEBUG) {
                for (key in it.bundle.keySet()) {
                    Log.v(TAG, "  $key = ${it.bundle[key]}")
                }
            }
        }.bundle)
    }

    /**
     * Logs "reco_next" with the defaults and the session parameters.
     */
    override fun onPlaybackRecoNext() {
        super.onPlaybackRecoNext()

        if (DEBUG) {
            Log.v(TAG, "onPlaybackRecoNext()")
        }

        firebaseAnalytics.logEvent("reco_next", ParametersBuilder().also {
            applyDefaults(it)

            val data = com.velnemex.ethanol.repository.auvio.data.AnalyticsData(firebase = sessionInfo)
            apply(it, data)

            if (DEBUG) {
                for (key in it.bundle.keySet()) {
                    Log.v(TAG, "  $key = ${it.bundle[key]}")
                }
            }
        }.bundle)
    }

    /**
     * Logs "reco_likealso" with the defaults and the session parameters.
     */
    override fun onPlaybackRecoLikeAlso() {
        super.onPlaybackRecoLikeAlso()

        if (DEBUG) {
            Log.v(TAG, "onPlaybackRecoLikeAlso()")
        }

        firebaseAnalytics.logEvent("reco_likealso", ParametersBuilder().also {
            applyDefaults(it)

            val data = com.velnemex.ethanol.repository.auvio.data.AnalyticsData(firebase = sessionInfo)
            apply(it, data)

            if (DEBUG) {
                for (key in it.bundle.keySet()) {
                    Log.v(TAG, "  $key = ${it.bundle[key]}")
                }
            }
        }.bundle)
    }


    /**
     * Logs "restart" with the current session parameters; the milestone flags are left as they
     * are.
     */
    override fun onPlaybackRestart() {
        super.onPlaybackRestart()

        if (DEBUG) {
            Log.v(TAG, "onPlaybackRestart()")
        }

        firebaseAnalytics.logEvent("restart", ParametersBuilder().also {
            applyDefaults(it)

            val data = com.velnemex.ethanol.repository.auvio.data.AnalyticsData(firebase = sessionInfo)
            apply(it, data)

            if (DEBUG) {
                for (key in it.bundle.keySet()) {
                    Log.v(TAG, "  $key = ${it.bundle[key]}")
                }
            }
        }.bundle)
    }


    /**
     * Logs "ended" with the session parameters. The 99 percent notification from
     * onPlaybackCurrentPositionChanged is a separate path through the analytics manager.
     */
    override fun onPlaybackEnded() {
        super.onPlaybackEnded()

        if (DEBUG) {
            Log.v(TAG, "onPlaybackEnded()")
        }

        firebaseAnalytics.logEvent("ended", ParametersBuilder().also {
            applyDefaults(it)

            val data = com.velnemex.ethanol.repository.auvio.data.AnalyticsData(firebase = sessionInfo)
            apply(it, data)
            if (DEBUG) {
                for (key in it.bundle.keySet()) {
                    Log.v(TAG, "  $key = ${it.bundle[key]}")
                }
            }
        }.bundle)

    }

    /**
     * The milestone events are logged here with the session parameters; the once-only logic lives
     * in onPlaybackCurrentPositionChanged.
     */
    override fun onPlaybackReached5() {
        super.onPlaybackReached5()

        if (DEBUG) {
            Log.v(TAG, "onPlaybackReached5()")
        }

        firebaseAnalytics.logEvent("reached_5", ParametersBuilder().also {
            applyDefaults(it)

            val data = com.velnemex.ethanol.repository.auvio.data.AnalyticsData(firebase = sessionInfo)
            apply(it, data)

            if (DEBUG) {
                for (key in it.bundle.keySet()) {
                    Log.v(TAG, "  $key = ${it.bundle[key]}")
                }
            }
        }.bundle)
    }

    /**
     * Logs "reached_95" with the defaults and the current session parameters.
     */
    override fun onPlaybackReached95() {
        super.onPlaybackReached95()

        if (DEBUG) {
            Log.v(TAG, "onPlaybackReached95()")
        }

        firebaseAnalytics.logEvent("reached_95", ParametersBuilder().also {
            applyDefaults(it)

            val data = com.velnemex.ethanol.repository.auvio.data.AnalyticsData(firebase = sessionInfo)
            apply(it, data)

            if (DEBUG) {
                for (key in it.bundle.keySet()) {
                    Log.v(TAG, "  $key = ${it.bundle[key]}")
                }
            }
        }.bundle)
    }

    /**
     * Logs "reached_50" with the defaults and the current session parameters.
     */
    override fun onPlaybackReached50() {
        super.onPlaybackReached50()

        if (DEBUG) {
            Log.v(TAG, "onPlaybackReached50()")
        }

        firebaseAnalytics.logEvent("reached_50", ParametersBuilder().also {
            applyDefaults(it)

            val data = com.velnemex.ethanol.repository.auvio.data.AnalyticsData(firebase = sessionInfo)
            apply(it, data)

            if (DEBUG) {
                for (key in it.bundle.keySet()) {
                    Log.v(TAG, "  $key = ${it.bundle[key]}")
                }
            }
        }.bundle)
    }


    /**
     * Uses the standard screen_view event with the page's entries after the defaults; null data
     * sends only the defaults.
     */
    override fun onPageDisplayed(data: com.velnemex.ethanol.repository.auvio.data.AnalyticsData?) {
        super.onPageDisplayed(data)

        if (DEBUG) {
            Log.v(TAG, "onPageDisplayed(data: $data")
        }

        // Stored before logging, so any click that follows is attributed to this page, including
        // when data is null.
        currentPageAnalyticsData = data

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, ParametersBuilder().also {
            applyDefaults(it)
            apply(it, data)

            if (DEBUG) {
                for (key in it.bundle.keySet()) {
                    Log.v(TAG, "  $key = ${it.bundle[key]}")
                }
            }
        }.bundle)
    }

    /**
     * Logs "screen_left" with the given data; currentPageAnalyticsData is left unchanged.
     */
    override fun onPageHidden(data: com.velnemex.ethanol.repository.auvio.data.AnalyticsData?) {
        super.onPageHidden(data)

        if (DEBUG) {
            Log.v(TAG, "onPageHidden(data: $data")
        }

        firebaseAnalytics.logEvent("screen_left", ParametersBuilder().also {
            applyDefaults(it)
            apply(it, data)

            if (DEBUG) {
                for (key in it.bundle.keySet()) {
                    Log.v(TAG, "  $key = ${it.bundle[key]}")
                }
            }
        }.bundle)
    }

    /**
     * Chooses the event from the current page: "search_select" on an EXPLORER page, otherwise
     * "card_interaction". The item itself is only logged locally and is not part of the event.
     */
    override fun onItemClicked(item: Any, data: Any?) {
        super.onItemClicked(item, data)

        if (DEBUG) {
            Log.v(TAG, "onItemClicked(item: $item, extras: $data)")
        }

        // The map value is compared by equality, so only the exact string "EXPLORER" selects the
        // search event; no page yet or no page_type gives "card_interaction".
        val event =
            if (currentPageAnalyticsData?.firebase?.get("page_type") == "EXPLORER")
                "search_select"
            else
                "card_interaction"

        firebaseAnalytics.logEvent(event, ParametersBuilder().also {
            applyDefaults(it)
            if (currentPageAnalyticsData?.firebase?.get("page_type") == "EXPLORER") {
                it.param("action", "select_result")
            } else {
                it.param("action", "click")
                it.param("area", "frame")
            }
            // Non-AnalyticsData click data is ignored. Page data is applied after it, so on a key
            // clash the page value wins over the item value and over action or area.
            apply(it, data as? com.velnemex.ethanol.repository.auvio.data.AnalyticsData)
            apply(it, currentPageAnalyticsData)
            // Applied last, so the "interface" value reflects the device from the most recent
            // onInteracted call.
            apply(it, lastInteractionDevice)

            if (DEBUG) {
                for (key in it.bundle.keySet()) {
                    Log.v(TAG, "  $key = ${it.bundle[key]}")
                }
            }
        }.bundle)
    }

    /**
     * Logs no event; it only records the device for the next item click.
     */
    override fun onInteracted(device: AnalyticsManager.InteractionDevice, extras: Any?) {
        super.onInteracted(device, extras)

        if (DEBUG) {
            Log.v(TAG, "onInteracted(device: $device, extras: $extras)")
        }

        lastInteractionDevice = device
    }

    /**
     * Logs "loading_finished" with the raw duration after the defaults; the unit is whatever the
     * caller passes.
     */
    override fun onStartupFinished(duration: Long) {
        super.onStartupFinished(duration)

        if (DEBUG) {
            Log.v(TAG, "onStartupFinished(duration: $duration)")
        }

        firebaseAnalytics.logEvent("loading_finished", ParametersBuilder().also {
            applyDefaults(it)

            it.param("duration", duration)

            if (DEBUG) {
                for (key in it.bundle.keySet()) {
                    Log.v(TAG, "  $key = ${it.bundle[key]}")
                }
            }
        }.bundle)
    }


    /**
     * Like onStartupFinished, but logged as "loading_cancel" and with the failure reason added.
     */
    override fun onStartupFailed(duration: Long, reason: String) {
        super.onStartupFailed(duration, reason)

        if (DEBUG) {
            Log.v(TAG, "onStartupFailed(duration: $duration, reason: $reason)")
        }

        firebaseAnalytics.logEvent("loading_cancel", ParametersBuilder().also {
            applyDefaults(it)

            it.param("duration", duration)
            it.param("reason", reason)

            if (DEBUG) {
                for (key in it.bundle.keySet()) {
                    Log.v(TAG, "  $key = ${it.bundle[key]}")
                }
            }
        }.bundle)
    }

    /**
     * Action and area are set before the data, so data entries named "action" or "area" replace
     * them.
     */
    override fun onWidgetInteraction(
        action: String,
        area: String,
        data: com.velnemex.ethanol.repository.auvio.data.AnalyticsData?
    ) {
        super.onWidgetInteraction(action, area, data)

        if (DEBUG) {
            Log.v(TAG, "onWidgetInteraction(action: $action, area: $area, data: $data)")
        }

        firebaseAnalytics.logEvent("widget_interaction", ParametersBuilder().also {
            applyDefaults(it)
            it.param("action", action)
            it.param("area", area)
            apply(it, data)

            if (DEBUG) {
                for (key in it.bundle.keySet()) {
                    Log.v(TAG, "  $key = ${it.bundle[key]}")
                }
            }
        }.bundle)
    }

    /**
     * Builds the same parameters as onWidgetInteraction in the same order, but logs them as
     * "widget_trailer_action".
     */
    override fun onTrailerWidgetInteraction(
        action: String,
        area: String,
        data: com.velnemex.ethanol.repository.auvio.data.AnalyticsData?
    ) {
        super.onWidgetInteraction(action, area, data)

        if (DEBUG) {
            Log.v(TAG, "onTrailerWidgetInteraction(action: $action, area: $area, data: $data)")
        }

        firebaseAnalytics.logEvent("widget_trailer_action", ParametersBuilder().also {
            applyDefaults(it)
            it.param("action", action)
            it.param("area", area)
            apply(it, data)

            if (DEBUG) {
                for (key in it.bundle.keySet()) {
                    Log.v(TAG, "  $key = ${it.bundle[key]}")
                }
            }
        }.bundle)
    }


    /**
     * The fixed "view" action is set before the data, so a data entry named "action" overrides it.
     */
    override fun onWidgetShown(data: com.velnemex.ethanol.repository.auvio.data.AnalyticsData?) {
        super.onWidgetShown(data)

        if (DEBUG) {
            Log.v(TAG, "onWidgetShown(data: $data)")
        }

        firebaseAnalytics.logEvent("widget_shown", ParametersBuilder().also {
            applyDefaults(it)
            it.param("action", "view")
            apply(it, data)

            if (DEBUG) {
                for (key in it.bundle.keySet()) {
                    Log.v(TAG, "  $key = ${it.bundle[key]}")
                }
            }
        }.bundle)
    }

    /**
     * Uses Firebase's standard search event and search-term parameter, with the caller's action
     * added under the custom "submission" key.
     */
    override fun onPerformSearch(term: String, action: String) {
        super.onPerformSearch(term, action)

        if (DEBUG) {
            Log.v(TAG, "onPerformSearch(term: $term, action: $action)")
        }

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, ParametersBuilder().also {
            applyDefaults(it)
            it.param(FirebaseAnalytics.Param.SEARCH_TERM, term)
            it.param("submission", action)

            if (DEBUG) {
                for (key in it.bundle.keySet()) {
                    Log.v(TAG, "  $key = ${it.bundle[key]}")
                }
            }
        }.bundle)
    }

    /**
     * Logs "menu_item_selected" with the entry under "menu_entry"; no session or page data is
     * attached.
     */
    override fun onMenuItemSelected(entry: String) {
        super.onMenuItemSelected(entry)

        if (DEBUG) {
            Log.v(TAG, "onMenuItemSelected(entry: $entry)")
        }

        firebaseAnalytics.logEvent("menu_item_selected", ParametersBuilder().also {
            applyDefaults(it)
            it.param("menu_entry", entry)

            if (DEBUG) {
                for (key in it.bundle.keySet()) {
                    Log.v(TAG, "  $key = ${it.bundle[key]}")
                }
            }
        }.bundle)
    }
}
