/*
 * Holds the player screen's UI state and turns the player's raw time reports into what the
 * controls show. handlePlayerTime is the main entry point. It stores start, end, current and live
 * positions, picks a branch by ContentPlaybackType, and then posts button sets, progress-bar
 * percentages and left/right time labels. Two main-thread handlers run timers: one hides the
 * controls after a delay, the other advances the chain-play countdown until it posts NEXT. User
 * actions and timers post InterfaceMessage commands to messagePipelineFromInterface, and reset
 * returns the per-content fields to their starting values before the next content loads.
 */
package com.velnemex.auvio.player.viewmodel

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.velnemex.auvio.player.ui.PlayerInterfaceType
import com.velnemex.auvio.player.ui.mobile.stringForDate
import com.velnemex.auvio.player.ui.mobile.stringForTime
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.ui.components.MuteState
import com.velnemex.ethanol.common.ui.components.PlayerState
import com.velnemex.ethanol.common.usecase.UseCaseScheduler
import com.velnemex.ethanol.common.usecase.data.ClickTrackingUseCase
import com.velnemex.ethanol.common.usecase.player.ContentPlaybackType
import com.velnemex.ethanol.common.viewmodel.PlayerSessionViewModel
import com.velnemex.ethanol.repository.auvio.data.IWidgetItem
import com.velnemex.ethanol.repository.auvio.data.PlaybackMedia
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.lanrerix.enigma.core.audio.IAudioTrack
import com.lanrerix.enigma.core.subtitle.ISubtitleTrack
import com.lanrerix.enigma.core.track.ITrack
import com.lanrerix.enigma.exoplayerintegration.ExoPlayerTech
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Dependencies are injected: the app container supplies user preferences and analytics, and the
 * scheduler runs the click-tracking use case.
 */
class PlayerStateViewModel @Inject constructor(
    private val appContainer: CommonSharedAppContainer,
    private val useCaseScheduler: UseCaseScheduler,
    private val clickTrackingUseCase:ClickTrackingUseCase

    ) : ViewModel() {
    /**
     * Gates every Log call in this class; with it false nothing is logged.
     */
    private var DEBUG = false
    private val TAG = "EnigmaPlayer"

    //TIMESHIFT
    private val PREMIUM_TIMESHIFT_BACK_BUFFER_DURATION = (10 * 60 * 1000).toLong()

    /**
     * Used two ways: as commands posted to messagePipelineFromInterface, and as button identifiers
     * kept in availableButtons.
     */
    enum class InterfaceMessage {
        STARTOVER,
        BACKTOLIVE,

        PREVIOUS,
        REWIND,
        JUMPMINUS15,
        JUMPPLUS30,

        PLAY,
        PAUSE,

        FASTFORWARD,
        NEXT,

        SUBTITLE,

        INFO,
        CLOSE,

        FORCECLOSE,

        STOP,

        INITCHROMECAST
        
    }
    /**
     * Timers and popups post commands here: the chain-play countdown posts NEXT, live end or
     * dismiss posts CLOSE, and closing a popup posts PLAY.
     */
    val messagePipelineFromInterface: MutableLiveData<InterfaceMessage> =
            MutableLiveData<InterfaceMessage>()

    /**
     * Describes one error to show, with an optional sub-message, button label and close callback,
     * all defaulting to empty or no-op.
     */
    data class ErrorDetails(
            var message: String,
            var subMessage: String = "",
            val buttonMessage: String = "",
            val onClose: () -> Unit = {},
    )

    /**
     * Mirrors the cast framework's CastState values, with UNKNOWN for anything unmapped and as the
     * starting value.
     */
    enum class CastingState {
        CONNECTED, CONNECTING, NOT_CONNECTED, NO_DEVICES_AVAILABLE, UNKNOWN
    }

    val errorMessage = MutableLiveData<ErrorDetails>()

    //Player communication
    val enigmaPlayer = MutableLiveData<ExoPlayerTech?>()

    val playerType = MutableLiveData<PlayerInterfaceType?>()

    val muteState = MutableLiveData<MuteState>()
    val playerState = MutableLiveData<PlayerState>()
    val adsPlaying = MutableLiveData(false)

    val adsReplacementPlaying = MutableLiveData(false)
    val adsReplacementRemainingTime = MutableLiveData(0)
    val adsReplacementShowMoreUrl = MutableLiveData<String?>()

    // Tracking URLs for the ads replacement "show more" link
    internal var adsReplacementTrackingUrls: MutableList<String> = ArrayList()

    val isStickyExpanded = MutableLiveData<Boolean>(false)

    /**
     * The state is set synchronously before showInterface because showInterface reads
     * playerState.value to decide whether to arm auto-hide.
     */
    fun changeState(state: PlayerState) {
        if (DEBUG) Log.v(TAG, "changeState $state")
        playerState.value = state
        showInterface()
    }

    //Player Containers
    var smartAdsContainerView: ViewGroup? = null
    var enigmaPlayerView: View? = null

    var tracksAudios: List<IAudioTrack>? = null
    var tracksSubtitles: List<ISubtitleTrack>? = null

    val availableButtons = MutableLiveData<ArrayList<InterfaceMessage>?>()

    /**
     * The list is created lazily with setValue, so the first call must happen on the main thread.
     * The same list instance is mutated in place and re-posted, and a post happens only when
     * membership actually changes, so duplicates are never added.
     */
    fun addRemoveButton(interfaceMessage: InterfaceMessage, add: Boolean) {
        if (availableButtons.value == null) {
            availableButtons.value = ArrayList()
        }
        val temp = availableButtons.value
        temp?.let {
            if (it.contains(interfaceMessage) && !add) {
                it.remove(interfaceMessage)
                availableButtons.postValue(it)
            } else if (!it.contains(interfaceMessage) && add) {
                it.add(interfaceMessage)
                availableButtons.postValue(it)
            }
        }
    }

    val isInterfaceVisible = MutableLiveData<Boolean>()
    private val displayInterfaceTime = 5000L
    /**
     * Bound to the main looper so hideInterfaceRunnable runs on the UI thread.
     */
    private var handlerInterface = Handler(Looper.getMainLooper())
    private val hideInterfaceRunnable = Runnable {
        if (DEBUG) Log.e(TAG, "hideInterfaceRunnable")
        hideInterface()
    }

    /**
     * Each call cancels any pending hide and shows the controls again. A new 5000 ms hide is armed
     * only while Playing and when adsReplacementPlaying is exactly false, so a paused player or a
     * running replacement ad keeps the controls up.
     */
    fun showInterface() {
        if (DEBUG) Log.e(TAG, "showInterface ${playerState.value}")
        handlerInterface.removeCallbacksAndMessages(null)
        isInterfaceVisible.postValue(true)
        if (playerState.value == PlayerState.Playing && adsReplacementPlaying.value == false) {
            handlerInterface.postDelayed(hideInterfaceRunnable, displayInterfaceTime)
        }
    }

    fun hideInterface() {
        if (DEBUG) Log.v(TAG, "hideInterface")
        isInterfaceVisible.postValue(false)
    }

    /**
     * Player Data visible on player interface
     */
    var startTime = -1L
    /**
     * A value of -1 means unknown; handlePlayerTime treats -1 arguments as "keep the current
     * value", so callers can update a single field.
     */
    var endTime = -1L
    var currentPosition = -1L

    /**
     * TIMESHIFT MANAGEMENT
     */
    var livePosition = -1L
    val sliderPosition = MutableLiveData<Float>()
    val sprite = MutableLiveData<Bitmap>()
    val timeshiftProgression = MutableLiveData<Float>(0f)
    val timeshiftDeltaTime = MutableLiveData<Long>(0L)
    val playbackProgression = MutableLiveData<Float>(0f)
    val timeshiftMinProgression = MutableLiveData<Float>(0f)
    val leftText = MutableLiveData<String>("00:00")
    val rightText = MutableLiveData<String>("00:00")
    /**
     * Milliseconds behind live, set only in the LIVE branch; distances under 3000 ms are stored as
     * 0.
     */
    var timeshiftPosition: Float = 0f

    /**
     * True whenever timeshiftPosition is positive, i.e. the viewer is at least 3 s behind live.
     */
    var isTimeshift: MutableLiveData<Boolean> = MutableLiveData(false)
    val contentInformation = MutableLiveData<PlayerSessionViewModel.Metadata?>()
    /**
     * Evaluated on each call, so it follows the content currently in contentInformation.
     */
    fun isLiveContent() =
            (getContentPlaybackType() == ContentPlaybackType.LIVE || getContentPlaybackType()
            == ContentPlaybackType.RADIO)
    var contentRecommendations: List<IWidgetItem> = emptyList()

    val displayDetailPopup: MutableLiveData<Boolean?> = MutableLiveData()

    var currentSubtitle = MutableLiveData<ISubtitleTrack?>()
    var currentAudio = MutableLiveData<IAudioTrack?>()

    /**
     * Converted from a preferences flow; the selected-language LiveData below read its value once,
     * at construction.
     */
    val currentSubtitlesLanguage: LiveData<String?> =
            appContainer.userPreferencesManager.currentSubtitlesLanguage.asLiveData()
    val currentAudioLanguage: LiveData<String?> =
            appContainer.userPreferencesManager.currentVideoLanguage.asLiveData()

    var isCasting : Boolean = false;
    /**
     * Any value containing "Version originale" is stored and persisted as exactly that phrase,
     * dropping any extra text around it. Writing to storage is launched on IO so the caller's
     * thread never waits for it, and postValue also ends up in this override.
     */
    val selectedAudioLanguage: MutableLiveData<String> =
            object : MutableLiveData<String>(currentAudioLanguage.value) {
                override fun setValue(value: String) {
                    if (value.contains("Version originale")) {
                        super.setValue("Version originale")
                        GlobalScope.launch(Dispatchers.IO) {
                            appContainer
                                    .userPreferencesManager
                                    .storeVideoLanguage("Version originale")
                        }
                    } else {
                        super.setValue(value)
                        GlobalScope.launch(Dispatchers.IO) {
                            appContainer.userPreferencesManager.storeVideoLanguage(value)
                        }
                    }
                }
            }

    /**
     * Each value set here is persisted as the subtitle language on an IO coroutine, with no
     * normalization.
     */
    val selectedSubtitlesLanguge: MutableLiveData<String> =
            object : MutableLiveData<String>(currentSubtitlesLanguage.value) {
                override fun setValue(value: String) {
                    super.setValue(value)
                    GlobalScope.launch(Dispatchers.IO) {
                        appContainer.userPreferencesManager.storeSubtitleLanguage(value)
                    }
                }
            }

    val selectAudioTrack = MutableLiveData<ITrack?>()
    val selectSubtitleTrack = MutableLiveData<ITrack?>()

    val displaySubtitlePopup: MutableLiveData<Boolean?> = MutableLiveData()

    var isChainPlayActivated: Boolean = true

    /**
     * With -1, the chain-play trigger point is derived from the content duration. With any other
     * value, it is used directly as milliseconds before the end, and the countdown timer then
     * starts automatically.
     */
    var startChainplayPointer: Long = -1

    /**
     * Once set, showChainplay does nothing until reset clears it, except when the player is in
     * Finish.
     */
    var chainplayDismiss = false
    var startNewContentId = MutableLiveData<String>()
    var showChainPlay = MutableLiveData(false)
    var progressionChainPlay = MutableLiveData(0f)
    private var handlerChainPlay = Handler(Looper.getMainLooper())
    /**
     * Advances progress by 1/200 per tick. The tick delay is recomputed each time as min(10000,
     * endTime - currentPosition)/200 ms: with 10 s or more left, each tick takes 50 ms and the bar
     * fills in about 10 s; with 4 s left, each tick takes 20 ms. chainplayMaxDurationInSec and
     * step are declared below, but they are read only when this runs, after construction.
     */
    private val chainPlayRunnable: () -> Unit = fun() {
        val duration = Math.min(chainplayMaxDurationInSec * 1000, (endTime - currentPosition)).toFloat()
        val currentProgression = progressionChainPlay.value ?: 0f
        val newProgression = currentProgression + 1 / step
        // When the bar reaches 1, the automatic-next analytics event fires, NEXT is posted and the
        // card is hidden, which also cancels any queued tick.
        if (newProgression >= 1f) {
            appContainer.analyticsManager.notifyOnPlaybackBingeWatchingNextAuto()
            messagePipelineFromInterface.postValue(InterfaceMessage.NEXT)
            hideChainplay()
        } else {
            progressionChainPlay.value = newProgression
            handlerChainPlay.postDelayed({ chainPlayRunnable() }, (duration / step).toLong())
        }
    }

    private val chainplayMaxDurationInSec = 10L
    private val step = 200f

    /**
     * The metadata duration is treated as seconds, and the trigger point is 5% of it in ms. For
     * example, 3600 s gives 180000 ms, so the card appears 3 minutes before the end. A missing or
     * non-positive duration falls back to 300000 ms.
     */
    private fun getStartChainPlayTime(): Long {
        return if ((startChainplayPointer == -1L)) {
            if (contentInformation.value?.playerMetadata?.duration != null && contentInformation.value!!.playerMetadata!!.duration > 0) ((contentInformation.value!!.playerMetadata!!.duration * 0.05f)* 1000).toLong() else (5 * 60 * 1000).toLong() //5 minutes
        } else {
            startChainplayPointer
        }
    }

    val castingStateLiveData = MutableLiveData<CastingState>(CastingState.UNKNOWN)

    /**
     * Cast callbacks are mapped to CastingState and delivered with postValue, so the LiveData
     * update does not depend on the calling thread.
     */
    private val castStateListener = CastStateListener { state ->
        val castingState =
                when (state) {
                    CastState.NOT_CONNECTED -> CastingState.NOT_CONNECTED
                    CastState.CONNECTING -> CastingState.CONNECTING
                    CastState.CONNECTED -> CastingState.CONNECTED
                    CastState.NO_DEVICES_AVAILABLE -> CastingState.NO_DEVICES_AVAILABLE
                    else -> CastingState.UNKNOWN
                }
        castingStateLiveData.postValue(castingState)
    }

    var isCastingAvailable : Boolean = false;

    /**
     * The setter moves the listener from the old context to the new one, so at most one context is
     * listened to; assigning null only unregisters.
     */
    var castingContext: CastContext? = null
        set(value) {
            field?.removeCastStateListener(castStateListener)
            field = value
            value?.addCastStateListener(castStateListener)
        }

    /**
     * Unregisters from the cast context so it stops calling back into a cleared ViewModel.
     */
    override fun onCleared() {
        castingContext?.removeCastStateListener(castStateListener)
        super.onCleared()
    }

    /**
     * Every assignment, at both the start and the end of a slide, hides chain play; showChainplay
     * refuses to open while this is true, unless the player is in Finish.
     */
    var isSliding: Boolean = false
        set(value) {
            hideChainplay()
            field = value
        }



    /**
     * Data from provider
     */
    fun handlePlayerTime(
            timeMin: Long = -1L,
            timeMax: Long = -1L,
            currentTime: Long = -1L,
            liveTime: Long = -1L
    ) {
        // Only the values the caller actually provides overwrite the stored ones.
        if (timeMin != -1L) startTime = timeMin
        if (timeMax != -1L) endTime = timeMax
        if (currentTime != -1L) currentPosition = currentTime
        if (liveTime != -1L) livePosition = liveTime

// Handle the content playback type within the player
        when (getContentPlaybackType()) {
            ContentPlaybackType.PODCAST, ContentPlaybackType.MEDIA -> {
                // Start-over is offered whenever the position is not exactly 0, which includes the
                // initial -1.
                addRemoveButton(InterfaceMessage.STARTOVER, currentPosition != 0L)

                if (getNextContent() != null && isChainPlayActivated) {
                    // For example, with endTime 3600000 and a 3600 s duration, the card appears
                    // once currentPosition reaches 3420000.
                    if ((currentPosition > 0) && (endTime > 0) && (currentPosition >= (endTime - getStartChainPlayTime()))) {
                        showChainplay(
                                startChainplayPointer != -1L
                        )
                    } else {
                        hideChainplay()
                    }
                }
            }
            ContentPlaybackType.LIVE -> {
                // Returning here also skips the progress-bar and label updates further down.
                if (livePosition == 0L) {
                    return  //if livePosition 0 then we don't have a time and we do nothing
                }
                var deltaLiveToCurrent = (livePosition - currentPosition).toFloat()
                // Lags under 3 s count as being at live, so small player jitter does not toggle
                // the buttons.
                if (deltaLiveToCurrent < 3000) {
                    deltaLiveToCurrent = 0f
                }
                timeshiftPosition = deltaLiveToCurrent

                // Back-to-live and start-over are kept mutually exclusive: exactly one is present
                // after this branch.
                addRemoveButton(InterfaceMessage.BACKTOLIVE, deltaLiveToCurrent != 0f)
                addRemoveButton(InterfaceMessage.STARTOVER, deltaLiveToCurrent == 0f)
                // Once the scheduled end of the live is passed, chain to the next content or close
                contentInformation.value?.playerMetadata?.let {
                    it.scheduleTo?.time?.let { scheduleTo ->
                        if ((System.currentTimeMillis() - deltaLiveToCurrent.toLong()) > scheduleTo) {
                            if (getNextContent() != null && isChainPlayActivated) {
                                showChainplay()
                            } else {
                                //there is no next json have to tell to player when stop live
                                if (DEBUG) Log.v(TAG, "Live stopped because of metadatas")
                                messagePipelineFromInterface.postValue(InterfaceMessage.CLOSE)
                            }
                        } else {
                            hideChainplay()
                        }
                    }
                }

                /**
                 * Live with premium timeshift
                 */
                if (playerType.value == PlayerInterfaceType.LIVE_PREMIUM) {
                    // If the viewer is more than 10 minutes behind live while paused, PLAY is
                    // posted, so a pause cannot outlast the premium back buffer.
                    if (deltaLiveToCurrent > PREMIUM_TIMESHIFT_BACK_BUFFER_DURATION
                    ) {
                        // Timeshift has reached the maximum backward buffer duration (10 minutes)
                        if (playerState.value == PlayerState.Pause) {
                            messagePipelineFromInterface.postValue(InterfaceMessage.PLAY)
                        }
                    }
                }
            }
            ContentPlaybackType.RADIO -> {
                // Radio lag is measured against endTime rather than livePosition, and it is
                // exposed through timeshiftDeltaTime instead of timeshiftPosition.
                var deltaLiveToCurrent = endTime.toFloat() - currentPosition
                if (deltaLiveToCurrent < 3000) {
                    deltaLiveToCurrent = 0f
                }
                timeshiftDeltaTime.postValue(deltaLiveToCurrent.toLong())
                addRemoveButton(InterfaceMessage.BACKTOLIVE, deltaLiveToCurrent != 0f)
            }
            else -> {
            /*** NOTHING TO DO ****/
            }
        }

        // Progression bar
        val tempDuration = endTime - startTime
        // Avoids dividing by zero when start and end are equal or both still -1.
        val duration = if (tempDuration == 0L) {
            1f
        } else {
            (endTime - startTime).toFloat()
        }

        // LIVE Progression
        var playbackProg: Float = (currentPosition / duration) * 100

        // TIMESHIFT Progression
        var timeshiftProg: Float = -1f
        var realMinProg: Float = -1f

        // Radio always shows a full bar, and -1 is posted for the minimum and timeshift values.
        if (getContentPlaybackType() == ContentPlaybackType.RADIO) {
            playbackProg = 100f
            realMinProg = -1f
            timeshiftProg = -1f
        } else if (getCurrentContent()?.scheduleAt != null && getCurrentContent()?.scheduleTo != null) {
            // Update timeshift progression bar (VOD or LIVE timeshift)

            // getMaxTimeShiftPosition
            val maxTimeShiftPosition: Float = (System.currentTimeMillis() - (getCurrentContent()!!.scheduleAt!!.time)).toFloat()

            //MinTimeShiftPosition
            val deltaProg =
                    (playerType.value == PlayerInterfaceType.LIVE_PREMIUM)
            // Only LIVE_PREMIUM limits how far back the slider can go, to 10 minutes before now;
            // every other type may seek back to the start of the slot.
            realMinProg =
                    if (deltaProg) Math.max(
                            0f,
                            (maxTimeShiftPosition - PREMIUM_TIMESHIFT_BACK_BUFFER_DURATION) * 100 / (getCurrentContent()!!.scheduleTo!!.time - getCurrentContent()!!.scheduleAt!!.time).toFloat()
                    ) else 0f

            playbackProg = maxTimeShiftPosition * 100 / (getCurrentContent()!!.scheduleTo!!.time - getCurrentContent()!!.scheduleAt!!.time).toFloat()

            // TImeShift progression bar
            timeshiftProg = (maxTimeShiftPosition - timeshiftPosition) * 100 / (getCurrentContent()!!.scheduleTo!!.time - getCurrentContent()!!.scheduleAt!!.time).toFloat()
        }

        // If the later post below also runs before the main thread handles this one, only the last
        // posted value is delivered; this 0 shows only when realMinProg is NaN.
        timeshiftMinProgression.postValue(0f)

        // NaN checks stop 0/0 results, such as an empty schedule window with nothing elapsed, from
        // reaching the views.
        if (!playbackProg.isNaN()) {
            playbackProgression.postValue(playbackProg)
        }

        if (!realMinProg.isNaN()) {
            timeshiftMinProgression.postValue(realMinProg)
        }

        if (!timeshiftProg.isNaN()) {
            timeshiftProgression.postValue(timeshiftProg)
        }

        if (!timeshiftPosition.isNaN()) {
            isTimeshift.postValue(timeshiftPosition > 0f)
        }

        // Whole minutes between start and end, used only in the radio label.
        val duration2 = (endTime - startTime) / 60000

        // Time information update
        val timeLeft = if (getContentPlaybackType() == ContentPlaybackType.RADIO) {
            "-" + duration2 + "min"
        } else {
            // Scheduled content shows its start date and end date; other content shows elapsed and
            // total time, with positions converted from ms to seconds.
            if (getCurrentContent()?.scheduleAt != null) {
                stringForDate(getCurrentContent()!!.scheduleAt!!)
            } else {
                stringForTime(currentPosition / 1000)
            }
        }
        leftText.postValue(timeLeft)
        val timeRight =
                if (ContentPlaybackType.translateMetadata(getCurrentContent()) ==
                                ContentPlaybackType.RADIO
                ) {
                    "DIRECT"
                } else {
                    if (getCurrentContent()?.scheduleTo != null) {
                        stringForDate(getCurrentContent()!!.scheduleTo!!)
                    } else {
                        stringForTime(endTime / 1000)
                    }
                }
        rightText.postValue(timeRight)
    }

    /**
     * Helper around information from Metadata + backend
     */
    public fun getNextContent(): PlaybackMedia? {
        // These helpers return null whenever no metadata is loaded, so all chain-play and schedule
        // checks simply fall through.
        return contentInformation.value?.playerMetadata?.next
    }

    public fun getPreviousContent(): PlaybackMedia? {
        return contentInformation.value?.playerMetadata?.previous
    }

    public fun getCurrentContent(): PlaybackMedia? {
        return contentInformation.value?.playerMetadata
    }

    public fun isSerie(): Boolean {
        return getCurrentContent()?.program != null
    }

    /**
     * Derived from the current metadata on each call, so the type follows contentInformation.
     */
    public fun getContentPlaybackType(): ContentPlaybackType {
        return ContentPlaybackType.translateMetadata(getCurrentContent())
    }

    /**
     * Closing either popup also posts PLAY so playback resumes.
     */
    public fun hideDetailPopup() {
        displayDetailPopup.postValue(false)
        messagePipelineFromInterface.postValue(InterfaceMessage.PLAY)
    }

    fun hideSubtitlePopup() {
        displaySubtitlePopup.postValue(false)
        messagePipelineFromInterface.postValue(InterfaceMessage.PLAY)
    }

    /**
     * Does nothing until both track lists are known. The subtitle button is offered when there is
     * more than one audio track or at least one subtitle track.
     */
    fun showSubButton() {
        if (tracksAudios == null || tracksSubtitles == null) return

        addRemoveButton(
                InterfaceMessage.SUBTITLE,
                (tracksAudios!!.size > 1 || tracksSubtitles!!.size > 0)
        )
    }

    /**
     * ChainPlay Management
     */
    fun showChainplay(startTimer: Boolean = true) {
        // Because && binds tighter than ||, the Finish state bypasses the shown, dismissed and
        // sliding checks.
        if (showChainPlay.value == false && !chainplayDismiss && !isSliding || playerState.value
                        == PlayerState.Finish
        ) {
            progressionChainPlay.value = 0f
            showChainPlay.value = true
            if (startTimer) {
                // The first tick is posted rather than run inline, so it runs on the next pass of
                // the main loop.
                handlerChainPlay.post { chainPlayRunnable() }
            }
        }
    }

    fun hideChainplay() {
        showChainPlay.value = false
        progressionChainPlay.value = 0f
        // Clears every pending tick, which stops the countdown before it can post NEXT.
        handlerChainPlay.removeCallbacksAndMessages(null)
    }

    /**
     * For on-demand content that has not finished, dismissing only suppresses the card. For live
     * content, or once the content has finished, dismissing closes the player.
     */
    fun dismissChainplay() {
        if (!isLiveContent() && playerState.value != PlayerState.Finish) {
            chainplayDismiss = true
            hideChainplay()
        } else {
            messagePipelineFromInterface.postValue(InterfaceMessage.CLOSE)
        }
    }

    /**
     * Uses setValue, so it must run on the main thread. The button list is cleared in place
     * without notifying observers, and the track lists become empty rather than null so that
     * showSubButton can run.
     */
    fun reset() {
        availableButtons.value?.clear()
        contentInformation.value = null
        contentRecommendations = emptyList()
        tracksSubtitles = ArrayList()
        tracksAudios = ArrayList()
        currentSubtitle.value = null
        currentAudio.value = null
        chainplayDismiss = false
        startChainplayPointer = -1
        hideChainplay()
        displaySubtitlePopup.value = false
        startTime = -1L
        endTime = -1L
        currentPosition = -1L
        livePosition = -1L
        timeshiftPosition = 0f
    }

    // Sends the click tracking URLs of the ads replacement "show more" link
    fun onAdsReplacementShowMoreClicked() {
        // A snapshot is taken so that later edits to the tracking list do not change the request
        // already launched.
        val urls = adsReplacementTrackingUrls.toList()

        viewModelScope.launch(Dispatchers.IO) {
            useCaseScheduler.executeAsync(
                    clickTrackingUseCase,
                    ClickTrackingUseCase.Request(urls)
            )
        }
    }

}
