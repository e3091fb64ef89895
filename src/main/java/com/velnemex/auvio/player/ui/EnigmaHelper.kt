/*
 * Plays one asset on an Enigma player for the player screen and keeps PlayerStateViewModel, the
 * sticky background player and analytics in step with it. createAndBindPlayer, called directly or
 * through initNewStickyIfNeeded, reuses or builds the player, attaches listeners and turns UI
 * messages into player commands. loadSessionAndMetadatas registers a chain of LiveData observers,
 * which requestLoading or startNewContent set off through loadUserLocation and which end in
 * playContent. Those observers read assetId, contentType and session when they fire, not when they
 * are registered, so changing assetId before loadUserLocation reloads another asset through the
 * same chain. Player state changes drive the UI state, audio focus, ads and the end-of-content
 * step, and every blocking failure goes through reportError, which releases the player.
 */
package com.velnemex.auvio.player.ui

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.velnemex.auvio.player.ChromecastHelper
import com.velnemex.auvio.player.R
import com.velnemex.auvio.player.ui.chromecast.ExpandedControlsActivity
import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel
import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel.InterfaceMessage
import com.velnemex.auvio.player.viewmodel.SocketChannelViewModel
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.DeviceType
import com.velnemex.ethanol.common.analytics.EnigmaAnalyticsPlayerListener
import com.velnemex.ethanol.common.analytics.EnigmaAnalyticsTimelineListener
import com.velnemex.ethanol.common.smartads.SVSEnigmaPlayerPlugin
import com.velnemex.ethanol.common.smartads.createSVSAdManager
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.tools.PortabilityState
import com.velnemex.ethanol.common.ui.LanguageHelper
import com.velnemex.ethanol.common.ui.components.MuteState
import com.velnemex.ethanol.common.ui.components.PlayerState
import com.velnemex.ethanol.common.usecase.player.ContentPlaybackType
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel.State
import com.velnemex.ethanol.common.viewmodel.PlayerPreferencesViewModel
import com.velnemex.ethanol.common.viewmodel.PlayerSessionViewModel
import com.velnemex.ethanol.common.viewmodel.StickyPlayerViewModel
import com.velnemex.farkit.log.Log
import com.velnemex.farkit.network.NetworkType
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lanrerix.enigma.core.ads.IAdInsertionFactory
import com.lanrerix.enigma.core.ads.IAdInsertionParameters
import com.lanrerix.enigma.core.audio.IAudioTrack
import com.lanrerix.enigma.core.businessunit.BusinessUnit
import com.lanrerix.enigma.core.context.EnigmaRiverContext
import com.lanrerix.enigma.core.error.AssetGeoBlockedError
import com.lanrerix.enigma.core.error.AssetNotAvailableError
import com.lanrerix.enigma.core.error.EnigmaError
import com.lanrerix.enigma.core.error.InvalidAssetError
import com.lanrerix.enigma.core.error.NoSupportedMediaFormatsError
import com.lanrerix.enigma.core.error.NotEntitledToAssetError
import com.lanrerix.enigma.core.login.EnigmaLogin
import com.lanrerix.enigma.core.playable.AssetPlayable
import com.lanrerix.enigma.core.playbacksession.IPlaybackSession
import com.lanrerix.enigma.core.player.EnigmaPlayer
import com.lanrerix.enigma.core.player.EnigmaPlayerState
import com.lanrerix.enigma.core.player.IEnigmaPlayer
import com.lanrerix.enigma.core.player.listener.BaseEnigmaPlayerListener
import com.lanrerix.enigma.core.player.listener.IEnigmaPlayerListener
import com.lanrerix.enigma.core.player.timeline.ITimelineListener
import com.lanrerix.enigma.core.playrequest.BasePlayResultHandler
import com.lanrerix.enigma.core.playrequest.IPlayRequest
import com.lanrerix.enigma.core.playrequest.IPlaybackProperties.PlayFrom
import com.lanrerix.enigma.core.playrequest.PlayRequest
import com.lanrerix.enigma.core.playrequest.PlaybackProperties
import com.lanrerix.enigma.core.session.Session
import com.lanrerix.enigma.core.subtitle.ISubtitleTrack
import com.lanrerix.enigma.core.time.Duration
import com.lanrerix.enigma.core.video.ISpriteRepository
import com.lanrerix.enigma.core.video.IVideoTrack
import com.lanrerix.enigma.exoplayerintegration.ExoPlayerTech
import com.smartadserver.android.instreamsdk.admanager.SVSAdManager
import com.smartadserver.android.instreamsdk.model.adbreak.SVSAdBreakType
import io.didomi.sdk.Didomi
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

private const val TAG = "EnigmaHelper"
private const val DEBUG = false

/**
 * parentalControlViewModel and playerPreferencesViewModel may be null. Without the first, playback
 * is never held back for parental control. Without the second, the wifi-only and reduce-data
 * checks never fail and chain play is not updated from preferences. enigmaHelperCallback hears
 * playbackEnded on CLOSE, FORCECLOSE and when casting starts.
 */
class EnigmaHelper(val context: Context, private val playerSessionViewModel: PlayerSessionViewModel,
                   val playerStateViewModel: PlayerStateViewModel,
                   val stickyPlayerViewModel: StickyPlayerViewModel,
                   private val socketChannelViewModel : SocketChannelViewModel,
                   private val parentalControlViewModel: ParentalControlViewModel? = null,
                   val playerPreferencesViewModel: PlayerPreferencesViewModel? = null,
                   val enigmaHelperCallback : IEnigmaHelperCallback) {

     /**
      * Set only in createAndBindPlayer. Listeners, interface observers and the public controls
      * read this field when they run, so they follow a replaced player. Reading it before the
      * first bind throws UninitializedPropertyAccessException.
      */
     lateinit var enigmaPlayer : EnigmaPlayer
     /**
      * Taken from the sticky service when it has one, otherwise created in createAndBindPlayer.
      * The !! in initNewStickyIfNeeded and stopContent depend on that call having run first.
      */
     private var playerTech : ExoPlayerTech? = null
     /**
      * Replaced on every playback session change and set back to null when the session reports no
      * sprites. The timeline listener reads it to post a thumbnail for each new position.
      */
     var spriteRepository: ISpriteRepository? = null
     /**
      * Built per session by the player session observer when ads are requested for non-radio
      * content. The state listener starts it at LOADED and reads its current ad break type when
      * content reaches IDLE.
      */
     var svsAdManager: SVSAdManager? = null
          private set

     /**
      * Player, login and session callbacks are delivered on the main thread.
      */
     private val handler = Handler(Looper.getMainLooper())
     /**
      * The asset being played, where "" means none is chosen. initNewStickyIfNeeded and
      * startNewContent write it, and requestLoading fills it from the sticky service when it is
      * empty. Metadata loading, the sticky reuse checks and casting read it.
      */
     var assetId = ""
     /**
      * The pending analytics report launched by onSliderSeekTo, kept so the next slider move can
      * cancel it.
      */
     var job : Job? = null
     /**
      * Starts as NONE and is filled from metadata by connectPlayerWithMetadata only while still
      * NONE. It chooses the buttons, the start position in playContent, the slider arithmetic,
      * whether ads are created, the socket feed and whether stopContent hands audio to the sticky
      * player.
      */
     var contentType = ContentPlaybackType.NONE
     /**
      * While false, a transition to IDLE after PLAYING neither chains nor closes. See
      * startNewContent.
      */
     var stopPlayback = true
     /**
      * Holds the id whose playback waits for parental control to return to Idle.
      */
     private var deferredAssetIdToPlay: String? = null

     /**
      * These record what is attached to the current player and timeline, so they can be detached
      * in resetListener.
      */
     private val playerListeners = mutableSetOf<IEnigmaPlayerListener>()
     private val timelineListeners = mutableSetOf<ITimelineListener>()

     /**
      * May be null when the system service is unavailable. Abandoning focus is skipped in that
      * case, while the focus request on PLAYING uses !!.
      */
     private var audioManager : AudioManager? = ContextCompat.getSystemService(context, AudioManager::class.java)

     /**
      * The latest session posted by playerSession. playContent builds the Enigma Session from it,
      * including for plays deferred until parental control returns to Idle.
      */
     private var session : PlayerSessionViewModel.Session? = null
     /**
      * Set by STARTOVER and after every non-live playContent. playContent reads it to pick
      * BEGINNING over the bookmark, and onStarted reads it to send a live stream back to its
      * scheduled start.
      */
     var isRestart = false
     /**
      * Guards the live start-over in onStarted so it runs once per request. playContent clears it
      * and onStarted sets it when the STARTOVER is posted.
      */
     var restartedIfNeeded = false

     /**
      * Gain resumes, and transient or permanent loss pauses. Any other focus change, such as a
      * duckable loss, is ignored.
      */
     private val audioFocusListener = AudioManager.OnAudioFocusChangeListener {
          Log.v("EnigmaHelper", "Audio Focus changed = $it")
          when (it) {
               AudioManager.AUDIOFOCUS_GAIN -> enigmaPlayer.controls.start()
               AudioManager.AUDIOFOCUS_LOSS_TRANSIENT ->  enigmaPlayer.controls.pause()
               AudioManager.AUDIOFOCUS_LOSS ->  enigmaPlayer.controls.pause()
          }
     }

     /**
      * Created on first use and then kept for the life of this helper, so it stays bound to
      * whichever player enigmaPlayer held at that moment. Both view fields must be non-null by
      * then, or the !! throws.
      */
     private val svsEnigmaPlayerPlugin: SVSEnigmaPlayerPlugin by lazy {
          SVSEnigmaPlayerPlugin(enigmaPlayer,
               playerStateViewModel.enigmaPlayerView!!, playerStateViewModel.smartAdsContainerView!!, false, EnigmaHelperSvsPlugin(this@EnigmaHelper)
          )
     }

     /**
      * Lets unmapped player errors reach Crashlytics as their own exception type, carrying the
      * formatted message built in onError.
      */
     private class EnigmaPlayerError(message: String) : Exception(message)

     /**
      * The helper's own state listener, attached by linkPlayerToCallback and detached by
      * resetListener. It turns Enigma player states into PlayerState values and decides what the
      * end of content does.
      */
     private val listener = object : BaseEnigmaPlayerListener() {
          override fun onStateChanged(from: EnigmaPlayerState?, to: EnigmaPlayerState?) {
               // Shows chain play or the recommendations at the end, otherwise ends playback.
               // startNewContent clears stopPlayback before stopping the player, so the PLAYING to
               // IDLE transition caused by that stop neither chains nor closes.
               fun chainPlayOrFinish() = EnigmaHelperChainPlayOrFinish(this@EnigmaHelper)()

               super.onStateChanged(from, to)
               Log.d("EnigmaPlayer", "onStateChanged from : $from to: $to")

               if (to == EnigmaPlayerState.LOADED) {
                    // The ad manager is started once the content is LOADED. This is the first
                    // access to the lazy plugin.
                    svsAdManager?.let {
                         it.addAdManagerListener(SvsAdManagerListener(this@EnigmaHelper))
                         it.start(svsEnigmaPlayerPlugin)
                    }
               } else if (to == EnigmaPlayerState.PLAYING) {
                    // Reaching PLAYING sets stopPlayback back, so only the stop that
                    // startNewContent issues before the new content plays is ignored at IDLE.
                    stopPlayback = true
                    // Without granted focus the player is paused and the UI is not switched to
                    // Playing.
                    val audioManagerResult =
                         audioManager!!.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                    Log.v("EnigmaHelper", "requestAudioFocus = $audioManagerResult")
                    if (audioManagerResult != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                         enigmaPlayer.controls?.pause()
                    } else {
                         playerStateViewModel.changeState(PlayerState.Playing)
                    }
               } else if (to == EnigmaPlayerState.PAUSED) {
                    playerStateViewModel.changeState(PlayerState.Pause)
               } else if (from == EnigmaPlayerState.PLAYING && to == EnigmaPlayerState.IDLE) {
                    // While the current ad break type is POSTROLL, reaching IDLE neither chains to
                    // the next content nor closes the player.
                    if (svsAdManager?.adBreakType != SVSAdBreakType.POSTROLL) {
                         chainPlayOrFinish()
                    }
               } else if (to == EnigmaPlayerState.BUFFERING) {
                    playerStateViewModel.changeState(PlayerState.Buffering)
               }
          }

          /**
           * Only logged here. Failures of a play request reach the user through onError of the
           * result handler in playContent.
           */
          override fun onPlaybackError(exception: EnigmaError?) {
               super.onPlaybackError(exception)
               Log.e("EnigmaPlayer", "PlayBack error: $exception")
          }

     }

     /**
      * One instance for the life of the helper. linkPlayerToCallback hands it the app container
      * and attaches it to each new timeline.
      */
     private val timelineListener = EnigmaHelperTimelineListener(this)

     /**
      * Shared by login, the player and every playback session.
      */
     private val businessUnit = BusinessUnit("RTBF", "Auvio")

     /**
      * Returns false and reports an error on a mobile network when wifi-only is on. For podcast
      * and radio, dismissing that error does not force-close the player.
      */
     private fun checkOnlyWifiCondition(app : CommonSharedAppContainer, contentType : ContentPlaybackType) : Boolean {
          // Fails only when the current network is Mobile and the wifi-only preference is
          // explicitly true. A missing preferences view model or an unset value passes.
          if (app.currentNetwork.value == NetworkType.Mobile && playerPreferencesViewModel?.currentWifiOnlyStatus?.value == true) {
               val errorMessage = context.resources.getString(R.string.preference_error_wifi_only_message)
               val returnText = context.resources.getString(R.string.error_button_return)
               reportError(errorMessage, returnText, contentType == ContentPlaybackType.PODCAST || contentType == ContentPlaybackType.RADIO)
               return false
          }
          return true
     }

     /**
      * Returns true when playback may go ahead, and otherwise reports the matching error and
      * returns false. Example: a user located in "fr", where the portability list contains "fr",
      * watching Belgium-keyed content with a state other than EXPIRED, INACTIVE or NOT_RESIDENT
      * gets true, while the same user with an EXPIRED state gets the portability error.
      */
     private fun checkPortability(app : CommonSharedAppContainer) : Boolean {
          val user = app.currentUser.value
          val portabilityCountries = CommonTools.getPortabilityCountries(context)
          // The location is lowercased before every comparison. geolocKey is compared exactly as
          // the metadata gives it, so only lowercase keys match "be" or "world".
          val userCountry = playerSessionViewModel.userLocation.value?.countryCode?.lowercase()
          val geolocKey = (playerStateViewModel.contentInformation.value as? PlayerSessionViewModel.Metadata)?.playerMetadata?.geolocKey
          val belgium = "BE".lowercase()
          val world = "WORLD".lowercase()

          // The order of these checks matters. An unknown location fails first, then an anonymous
          // user, then Belgium passes outright, then Belgium-keyed content from a portability
          // country depends on the user's portability state, and finally world-keyed content needs
          // a "world" location. Everything else passes.
          if (userCountry == null) {
               val errorMessage =
                    context.resources.getString(R.string.error_popup_generic_text) + " (code 0x1001)"
               val returnText =
                    context.resources.getString(R.string.error_button_return)
               reportError(errorMessage, returnText)
               return false
          }

          if (user == null) {
               // An anonymous user located in "world" gets the access error for content that is
               // not world-keyed. All other anonymous cases get the connection error.
               val errorMessage = if (userCountry == world && geolocKey != world) {
                    context.resources.getString(R.string.player_access_error)
               } else {
                    context.resources.getString(R.string.player_connexion_error)
               }
               reportError(errorMessage, context.resources.getString(R.string.error_button_return))
               return false
          }

          if (userCountry == belgium) {
               return true
          }

          if (geolocKey == belgium && portabilityCountries.contains(userCountry)) {
               // getPortabilityState decides this case alone. Any state other than the three
               // listed lets playback go ahead.
               return when (CommonTools.getPortabilityState(user)) {
                    PortabilityState.EXPIRED, PortabilityState.INACTIVE -> {
                         reportError(context.resources.getString(R.string.player_portability_error),
                              context.resources.getString(R.string.error_button_return))
                         false
                    }
                    PortabilityState.NOT_RESIDENT -> {
                         reportError(context.resources.getString(R.string.player_access_error),
                              context.resources.getString(R.string.error_button_return))
                         false
                    }
                    else -> true
               }
          }

          if (geolocKey == world && userCountry != world) {
               reportError(context.resources.getString(R.string.player_access_error),
                    context.resources.getString(R.string.error_button_return))
               return false
          }
          return true
     }

     fun initNewStickyIfNeeded(viewLifecycleOwner : LifecycleOwner,
                               appContainer : CommonSharedAppContainer,
                               newAssetID : String? = null,
                               contentTypeId: String? = null) {

          // An explicit id wins over the sticky service's playing id, even when it is "". "" is
          // used when neither exists.
          assetId = newAssetID ?: (appContainer.stickyPlayerService.playingAssetId ?: "")
          val playerMetadata = (appContainer.stickyPlayerService.playbackMetadata.value as? PlayerSessionViewModel.Metadata)?.playerMetadata
          // An explicit content type id wins. Otherwise the type is derived from the sticky
          // player's metadata.
          this.contentType = if (contentTypeId != null || playerMetadata == null) {
               ContentPlaybackType.convert(contentTypeId)
          } else {
               ContentPlaybackType.translateMetadata(playerMetadata)
          }
          // With no asset to play, this returns before any player is created or the sticky player
          // is touched.
          if (assetId == "" && appContainer.stickyPlayerService.playingAssetId == null) {
               return
          }

          // Listeners from the previous player are detached and both sets emptied, so
          // linkPlayerToCallback registers them again on the new one. On a first call the sets are
          // empty and the uninitialized player is never read.
          resetListener()
          // With fromNewSticky true, a sticky player that cannot be reused is stopped, but the
          // sticky service keeps running and its player object becomes enigmaPlayer.
          createAndBindPlayer(viewLifecycleOwner, appContainer, true)

          // Playback started from the sticky path requests no ad manager.
          loadSessionAndMetadatas(viewLifecycleOwner, appContainer, false)

          // For radio, metadata that the sticky service publishes later also reaches the screen.
          // Any earlier observer this owner had on that feed is replaced.
          if (contentType == ContentPlaybackType.RADIO) {
               if (appContainer.stickyPlayerService.playbackMetadata.hasActiveObservers()) {
                    appContainer.stickyPlayerService.playbackMetadata.removeObservers(viewLifecycleOwner)
               }
               appContainer.stickyPlayerService.playbackMetadata.observe(viewLifecycleOwner) {
                    val contentInformation = playerStateViewModel.contentInformation.value as? PlayerSessionViewModel.Metadata
                    val contentType  = ContentPlaybackType.translateMetadata(contentInformation?.playerMetadata)
                    // Sticky metadata only drives the UI while the shown content is radio or not
                    // typed yet. This keeps other content's information from being replaced.
                    if (it?.playerMetadata != null && (contentType == ContentPlaybackType.RADIO || contentType == ContentPlaybackType.NONE)) {
                         connectPlayerWithMetadata(it)
                    }
               }
          }

          // playerTech was set by createAndBindPlayer above, so the !! holds here.
          if (appContainer.stickyPlayerService.isRunning.value != true) {
               // The sticky player starts without metadata. The metadata observer in
               // loadSessionAndMetadatas passes it on once loaded, if the service then reports
               // running.
               stickyPlayerViewModel.startStickyPlayer(context, enigmaPlayer, playerTech!!, assetId, contentType, null)
          }

          // With the observer chain registered above, this either connects the sticky metadata at
          // once or starts the load from the user location.
          requestLoading(appContainer)
     }

     /**
      * Builds or reuses the player and wires it up in this order: main-thread login callbacks,
      * this owner's preference observers, the reuse decision, tech and player, cast registration,
      * UI message observers and player listeners. It then either seeds the UI from the reused
      * player or installs the session listener on the new one.
      */
     fun createAndBindPlayer(viewLifecycleOwner : LifecycleOwner,
                             appContainer : CommonSharedAppContainer,
                             fromNewSticky : Boolean = false) {

          EnigmaLogin(businessUnit).setCallbackHandler(handler)

          // Only this owner's earlier observer is replaced, so repeated binds do not stack
          // observers. The empty observer keeps the LiveData active for this lifecycle.
          if (playerStateViewModel.currentAudioLanguage.hasActiveObservers()) {
               playerStateViewModel.currentAudioLanguage.removeObservers(viewLifecycleOwner)
          }
          playerStateViewModel.currentAudioLanguage.observe(viewLifecycleOwner) {}

          if (playerStateViewModel.currentSubtitlesLanguage.hasActiveObservers()) {
               playerStateViewModel.currentSubtitlesLanguage.removeObservers(viewLifecycleOwner)
          }
          playerStateViewModel.currentSubtitlesLanguage.observe(viewLifecycleOwner) {}


          playerPreferencesViewModel?.apply {
               if (this.currentChainplayStatus.hasActiveObservers()) {
                    this.currentChainplayStatus.removeObservers(viewLifecycleOwner)
               }
               // The chain-play preference is copied into isChainPlayActivated, which the session
               // and metadata observers read when choosing ads and recommendations.
               this.currentChainplayStatus.observe(viewLifecycleOwner) { chainPlayDefaultValue ->
                    playerStateViewModel.isChainPlayActivated = chainPlayDefaultValue
               }

               if (this.currentReduceDataStatus.hasActiveObservers()) {
                    this.currentReduceDataStatus.removeObservers(viewLifecycleOwner)
               }
               this.currentReduceDataStatus.observe(viewLifecycleOwner) { reduceDataDefaultValue ->
               }

               if (this.currentWifiOnlyStatus.hasActiveObservers()) {
                    this.currentWifiOnlyStatus.removeObservers(viewLifecycleOwner)
               }
               this.currentWifiOnlyStatus.observe(viewLifecycleOwner) { wifiOnlyStatus ->
               }
          }

          // The sticky player is reused only for the same asset, with both tech and player
          // present, and only while it is PLAYING or PAUSED.
          var useExistingSticky = (assetId == appContainer.stickyPlayerService.playingAssetId
                  && appContainer.stickyPlayerService.exoPlayerTech != null
                  && appContainer.stickyPlayerService.enigmaPlayer != null)
                  && (appContainer.stickyPlayerService.enigmaPlayer?.state == EnigmaPlayerState.PLAYING
                  || appContainer.stickyPlayerService.enigmaPlayer?.state == EnigmaPlayerState.PAUSED)

          // The cast throws if the service holds an IEnigmaPlayer of another class. A null player
          // stays null.
          var stickyEnigmaPlayer = appContainer.stickyPlayerService.enigmaPlayer as EnigmaPlayer?
          if (!useExistingSticky) {
               // When the sticky player is not reused, the UI state is cleared and whatever the
               // sticky player was playing is stopped.
               playerStateViewModel.reset()
               stickyEnigmaPlayer?.controls?.stop()

               if (!fromNewSticky) {
                    // Outside the sticky path the service is stopped too and its player dropped,
                    // so a new EnigmaPlayer is built below.
                    stickyPlayerViewModel.stopStickyPlayer(context)
                    stickyEnigmaPlayer = null
               }
          }

          // The sticky service's tech is reused whenever it exists, even when the player is new.
          playerTech = appContainer.stickyPlayerService.exoPlayerTech ?: ExoPlayerTech(context, context.resources.getString(R.string.app_name))

          // A new player still runs on the sticky service's tech when one exists, and it shares
          // the helper's business unit.
          enigmaPlayer = stickyEnigmaPlayer ?: EnigmaPlayer(businessUnit, playerTech!!)

          // The cast fails if a mobile or tablet device's cast helper is not ChromecastHelper.
          if (appContainer.deviceInfo.type != DeviceType.TV) {
               (appContainer.chromecastHelper as ChromecastHelper).registerPlayerState(playerStateViewModel)
          }

          linkPlayerToInterface(viewLifecycleOwner, appContainer)
          // Only listeners not yet recorded in playerListeners and timelineListeners are attached,
          // so a player bound without a prior resetListener gets none of the recorded ones.
          linkPlayerToCallback(appContainer)
          // A reused player is already mid-playback, so the UI is seeded from its timeline and
          // state. Only a fresh player gets the session listener installed and the tech published.
          if (useExistingSticky) {
               initPlayerState()
          } else {
               setupAudioSelector(enigmaPlayer, viewLifecycleOwner, appContainer)
               // PlayerComposable observes this value and attaches its PlayerView to the tech.
               playerStateViewModel.enigmaPlayer.postValue(playerTech)
          }
     }

     /**
      * Copies the reused player's bounds, position, live position and state into the UI. Bounds
      * are copied only when both ends exist. Any state other than PLAYING, PAUSED or BUFFERING
      * leaves the UI state as it was.
      */
     private fun initPlayerState() {
          if (enigmaPlayer.timeline?.currentStartBound?.start != null && enigmaPlayer.timeline?.currentEndBound?.start != null) {
               playerStateViewModel.handlePlayerTime(
                    enigmaPlayer.timeline?.currentStartBound?.start!!,
                    enigmaPlayer.timeline?.currentEndBound?.start!!
               )
          }
          enigmaPlayer.timeline?.currentPosition?.start?.let {
               playerStateViewModel.handlePlayerTime(currentTime = it)
          }
          enigmaPlayer.timeline?.livePosition?.start?.let {
               playerStateViewModel.handlePlayerTime(liveTime = it)
          }

          when (enigmaPlayer.state) {
               EnigmaPlayerState.PLAYING -> playerStateViewModel.changeState(PlayerState.Playing)
               EnigmaPlayerState.PAUSED -> playerStateViewModel.changeState(PlayerState.Pause)
               EnigmaPlayerState.BUFFERING -> playerStateViewModel.changeState(PlayerState.Buffering)
               else -> Unit
          }
     }

     private fun linkPlayerToCallback(app : CommonSharedAppContainer) {
          // Callbacks of this player are posted to the main-thread handler, so the listeners can
          // update view models and views directly.
          enigmaPlayer.setCallbackHandler(handler)

          // The analytics listener is added only when the set is empty, which is the case after
          // resetListener. The helper's own listener is added at most once.
          if (playerListeners.isEmpty()) {
               // The analytics listener is built for this player instance, so a replaced player
               // gets a new one after resetListener.
               val analyticsPlayerListener = EnigmaAnalyticsPlayerListener(app.analyticsManager, enigmaPlayer)
               playerListeners.add(analyticsPlayerListener)
               enigmaPlayer.addListener(analyticsPlayerListener)
          }
          if (!playerListeners.contains(listener)) {
               playerListeners.add(listener)
               enigmaPlayer.addListener(listener)
          }

          if (timelineListeners.isEmpty()) {
               // The container is handed over on each fresh registration, even when no timeline
               // exists yet.
               timelineListener.appContainer = app

               // Timeline listeners need an existing timeline. When it is null, nothing is added
               // and the next call tries again because the set is still empty.
               val currentTimeline = enigmaPlayer.timeline
               if (currentTimeline != null) {
                    val timelineListener = EnigmaAnalyticsTimelineListener(app.analyticsManager, enigmaPlayer)
                    timelineListeners.add(timelineListener)
                    currentTimeline.addListener(timelineListener)
               }
          }
          // The helper's timeline listener is attached separately, so a later call tries again
          // while the timeline is still missing.
          if (!timelineListeners.contains(timelineListener)) {
               val currentTimeline = enigmaPlayer.timeline
               if (currentTimeline != null) {
                    timelineListeners.add(timelineListener)
                    currentTimeline.addListener(timelineListener)
               }
          }
     }

     /**
      * Turns messages, slider moves, track choices, mute changes and new-content ids posted to
      * PlayerStateViewModel into calls on enigmaPlayer and analytics.
      */
     private fun linkPlayerToInterface(viewLifecycleOwner : LifecycleOwner,
                                       app : CommonSharedAppContainer) {
          // Each interface observer is registered only once. They read the enigmaPlayer field when
          // a message arrives, so they follow a player replaced later, but they keep the container
          // and owner from their first registration.
          if (!playerStateViewModel.messagePipelineFromInterface.hasObservers()) {
               playerStateViewModel.messagePipelineFromInterface.observe(viewLifecycleOwner) {
                    when (it) {
                         InterfaceMessage.SUBTITLE -> {
                              enigmaPlayer.controls?.pause()
                              playerStateViewModel.displaySubtitlePopup.postValue(true)
                         }
                         InterfaceMessage.INFO -> {
                              enigmaPlayer.controls?.pause()
                              playerStateViewModel.displayDetailPopup.postValue(true)
                         }
                         InterfaceMessage.PAUSE -> {
                              enigmaPlayer.controls?.pause()
                         }
                         InterfaceMessage.PLAY -> {
                              enigmaPlayer.controls?.start()
                         }
                         // Each jump shifts the current position by a Duration and reports the
                         // same number of seconds to analytics, so both numbers must change
                         // together.
                         InterfaceMessage.FASTFORWARD -> {
                              enigmaPlayer.controls?.seekTo(enigmaPlayer.timeline?.currentPosition?.add(Duration.seconds(10)))
                              app.analyticsManager.notifyOnPlaybackForward(10)
                         }
                         InterfaceMessage.REWIND -> {
                              enigmaPlayer.controls?.seekTo(enigmaPlayer.timeline?.currentPosition?.subtract(Duration.seconds(10)))
                              app.analyticsManager.notifyOnPlaybackRewind(10)
                         }
                         InterfaceMessage.JUMPPLUS30 -> {
                              enigmaPlayer.controls?.seekTo(enigmaPlayer.timeline?.currentPosition?.add(Duration.seconds(30)))
                              app.analyticsManager.notifyOnPlaybackForward(30)
                         }
                         InterfaceMessage.JUMPMINUS15 -> {
                              enigmaPlayer.controls?.seekTo(enigmaPlayer.timeline?.currentPosition?.subtract(Duration.seconds(15)))
                              app.analyticsManager.notifyOnPlaybackRewind(15)
                         }
                         InterfaceMessage.STARTOVER -> {
                              isRestart = true
                              // Analytics hears of the restart before any seek, whatever the
                              // content type.
                              app.analyticsManager.notifyOnPlaybackRestart()
                              if (playerStateViewModel.getContentPlaybackType() == ContentPlaybackType.RADIO) {
                                   // Radio start-over goes back at most one hour from the end
                                   // bound. Example: a 3 h window (10,800,000 ms) seeks to end
                                   // minus 3,600,000 ms, while a 20 min window seeks to end minus
                                   // 1,200,000 ms, which is the start bound.
                                   enigmaPlayer.controls?.seekTo(
                                        enigmaPlayer.timeline?.currentEndBound?.subtract(
                                             Duration.millis(min(60*60000L, ((enigmaPlayer.timeline?.currentEndBound?.start
                                                  ?: 0L) - (enigmaPlayer.timeline?.currentStartBound?.start ?: 0L)))))
                                   )
                              } else {
                                   // Live start-over steps back from the current position by the
                                   // time elapsed since scheduleAt. Example: 25 minutes after
                                   // scheduleAt, it seeks 1,500,000 ms back. Without a scheduleAt
                                   // nothing happens.
                                   if (playerStateViewModel.isLiveContent()) {
                                        (playerStateViewModel.contentInformation.value as? PlayerSessionViewModel.Metadata)
                                             ?.playerMetadata?.scheduleAt?.let { scheduleAt ->
                                                  enigmaPlayer.controls?.seekTo(
                                                       enigmaPlayer.timeline?.currentPosition?.subtract(
                                                            Duration.millis(System.currentTimeMillis() - scheduleAt.time)
                                                       ))
                                             }
                                   } else {
                                        // Content that is neither radio nor live restarts at
                                        // position 0.
                                        enigmaPlayer.controls?.seekTo(0)
                                   }
                              }
                         }
                         InterfaceMessage.BACKTOLIVE -> {
                              // A negative livePosition means the live position is unknown, so no
                              // seek happens.
                              if (playerStateViewModel.livePosition >= 0) {
                                   enigmaPlayer.controls?.seekTo(playerStateViewModel.livePosition)
                              }
                         }
                         // CLOSE goes through stopContent, so audio hands over to the sticky
                         // player. FORCECLOSE always stops and releases.
                         InterfaceMessage.CLOSE -> {
                              stopContent(app)
                              enigmaHelperCallback.playbackEnded()
                         }
                         InterfaceMessage.FORCECLOSE -> {
                              enigmaPlayer.controls?.stop()
                              enigmaPlayer.release()
                              audioManager?.abandonAudioFocus(audioFocusListener)
                              enigmaHelperCallback.playbackEnded()
                         }
                         InterfaceMessage.STOP -> {
                              // STOP only stops the player. Nothing is released and no
                              // playbackEnded is sent.
                              enigmaPlayer.controls?.stop()
                         }
                         InterfaceMessage.NEXT -> {
                              // A missing next or previous item sends "", which startNewContent
                              // reports as an error.
                              startNewContent(playerStateViewModel.getNextContent()?.id ?: "")
                         }
                         InterfaceMessage.PREVIOUS -> {
                              startNewContent(playerStateViewModel.getPreviousContent()?.id ?: "")
                         }
                         // Casting hands the asset, the content type and the chosen audio and
                         // subtitle languages to the cast helper, opens the expanded controls and
                         // then reports playbackEnded.
                         InterfaceMessage.INITCHROMECAST -> {
                              app.chromecastHelper.startChromecast(
                                   assetId,
                                   false,
                                   playerStateViewModel.currentAudioLanguage.value as? String,
                                   playerStateViewModel.selectedSubtitlesLanguge.value as? String,
                                   contentType
                              )
                              val i = Intent(context, ExpandedControlsActivity::class.java)
                              // The context need not be an Activity, so the new-task flag is
                              // needed to start the expanded controls.
                              i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                              context.startActivity(i)
                              enigmaHelperCallback.playbackEnded()
                         }
                         else -> Unit
                    }
               }
          }

          if (!playerStateViewModel.sliderPosition.hasObservers()) {
               playerStateViewModel.sliderPosition.observe(viewLifecycleOwner) {

                    // Slider values are percentages, and their meaning depends on the content
                    // type.
                    when (playerStateViewModel.getContentPlaybackType()) {
                         ContentPlaybackType.LIVE -> {
                              val contentInformation = playerStateViewModel.contentInformation.value as? PlayerSessionViewModel.Metadata
                              // The slider span is the scheduled window when both schedule ends
                              // are known, otherwise the metadata duration in seconds times 1000.
                              // It is 0 when neither is known.
                              val scheduleDuration = contentInformation?.playerMetadata?.scheduleTo?.let { scheduleTo ->
                                   contentInformation.playerMetadata?.scheduleAt?.let { scheduleAt ->
                                        scheduleTo.time - scheduleAt.time
                                   }
                              } ?: (1000L * (contentInformation?.playerMetadata?.duration ?: 0))


                              // The slider value is a percentage measured back from the end.
                              // Example: a 2 h window (7,200,000 ms) at 25 gives slidedMs
                              // 1,800,000, so the seek lands 30 minutes before endTime.
                              val slidedMs = (it * scheduleDuration).toLong() / 100
                              // When the state holds no end time yet, the scheduled end from the
                              // metadata is used instead, and the result is clamped at 0.
                              val endTime = (if (playerStateViewModel.endTime == 0L) (contentInformation?.playerMetadata?.scheduleTo?.time ?: 0) else playerStateViewModel.endTime) - slidedMs

                              val newTime = max(0L, endTime)

                              // The position is reported through the debounced analytics call
                              // before the seek is issued.
                              onSliderSeekTo(newTime, app)
                              enigmaPlayer.controls?.seekTo(newTime)
                         }
                         // Radio ignores slider moves.
                         ContentPlaybackType.RADIO -> Unit
                         else -> {
                              // Example: endTime 600,000 ms at slider 50 seeks to 300,000 ms.
                              val position = ((it * playerStateViewModel.endTime.toFloat()) / 100).toLong()
                              onSliderSeekTo(position, app)
                              enigmaPlayer.controls?.seekTo(position)
                         }
                    }
               }
          }

          // Values that are not an IAudioTrack are ignored. For a track, its label is recorded as
          // the selected language before the player switches by track id.
          if (!playerStateViewModel.selectAudioTrack.hasObservers()) {
               playerStateViewModel.selectAudioTrack.observe(viewLifecycleOwner) {
                    if (it is IAudioTrack) {
                         playerStateViewModel.selectedAudioLanguage.postValue(it.label)
                         enigmaPlayer.controls.setAudioTrackById(it.trackId)
                    }
               }
          }

          if (!playerStateViewModel.selectSubtitleTrack.hasObservers()) {
               playerStateViewModel.selectSubtitleTrack.observe(viewLifecycleOwner) {
                    // A null track turns subtitles off and records the "subtitles off" choice.
                    if (it == null) {
                         playerStateViewModel.selectedSubtitlesLanguge.postValue(LanguageHelper.DEFAULT_SUBTITLE_LANGUAGE)
                         enigmaPlayer.controls.setSubtitleTrack(null)
                    } else if (it is ISubtitleTrack) {
                         playerStateViewModel.selectedSubtitlesLanguge.postValue(it.label)
                         enigmaPlayer.controls.setSubtitleTrack(it)
                    }
               }
          }

          if (!playerStateViewModel.muteState.hasObservers()) {
               playerStateViewModel.muteState.observe(viewLifecycleOwner) {
                    // Mute states other than these two leave the volume unchanged.
                    if (it == MuteState.Muted) {
                         enigmaPlayer.controls.setVolume(0f)
                    } else if (it == MuteState.UnMuted) {
                         enigmaPlayer.controls.setVolume(1f)
                    }
               }
          }

          // Ids posted here go through startNewContent, so "restart" reloads the current asset and
          // a blank id shows an error.
          if (!playerStateViewModel.startNewContentId.hasObservers()) {
               playerStateViewModel.startNewContentId.observe(viewLifecycleOwner) {
                    startNewContent(it)
               }
          }
     }

     fun onSliderSeekTo(position: Long, appContainer : CommonSharedAppContainer) {
          // Each call cancels the previous pending report, so a run of slider moves less than 500
          // ms apart sends only the last position to analytics.
          job?.cancel()
          job = GlobalScope.launch {
               EnigmaHelperOnSliderSeekTo(appContainer, position)(this)
          }
     }

     /**
      * Loading runs as a chain of observers: user location, then metadata, then the portability
      * check, then the session, then playContent. Each observer is registered only while none is
      * active, so useAds and the captured container come from the first registration.
      */
     fun loadSessionAndMetadatas(viewLifecycleOwner : LifecycleOwner,
                                 appContainer : CommonSharedAppContainer,
                                 useAds : Boolean = true) {

          // Cleared so that an id held back during an earlier load is not played when parental
          // control returns to Idle for this one.
          deferredAssetIdToPlay = null

          if (!playerSessionViewModel.userLocation.hasActiveObservers()) {
               playerSessionViewModel.userLocation.observe(viewLifecycleOwner) {
                    // Each location update loads metadata for the current assetId and contentType
                    // and the sticky service's live radio id. startNewContent relies on this,
                    // since it only changes assetId and requests the location again.
                    playerSessionViewModel.loadPlayerMetadata(
                         id = assetId,
                         liveRadioId = appContainer.stickyPlayerService.radioLiveId,
                         type = contentType
                    )
               }
          }

          if (!playerSessionViewModel.playerSession.hasActiveObservers()) {
               playerSessionViewModel.playerSession.observe(viewLifecycleOwner) {
                    // Kept for playContent, which also needs it when a deferred id is played
                    // later.
                    session = it
                    // Radio always plays assetId. Other content prefers the asset id from the
                    // metadata and falls back to assetId when that is empty.
                    val id: String = if (contentType == ContentPlaybackType.RADIO) {
                         assetId
                    } else {
                         val contentInformation = playerStateViewModel.contentInformation.value as? PlayerSessionViewModel.Metadata
                         // Example: a metadata asset id of "" or none falls back to assetId, while
                         // "abc" plays "abc".
                         contentInformation?.playerMetadata?.assetId?.takeIf { metadataAssetId -> metadataAssetId != "" } ?: assetId
                    }

                    if (useAds && contentType != ContentPlaybackType.RADIO) {
                         val playerMetadata = (playerStateViewModel.contentInformation.value as? PlayerSessionViewModel.Metadata)?.playerMetadata
                         // Chain play counts only when the metadata has a next item and chain play
                         // is on. For example, a next item with chain play off gives false.
                         val chainplayContent = playerMetadata?.next != null && playerStateViewModel.isChainPlayActivated
                         // The cast fails if contentInformation is not Metadata at this point. A
                         // new ad manager is created for every session of non-radio content when
                         // ads are enabled.
                         svsAdManager = createSVSAdManager(context, (playerStateViewModel.contentInformation.value as PlayerSessionViewModel.Metadata).playerMetadata!!, chainplayContent)
                    }

                    // Every parental-control state other than Idle holds playback back. The id is
                    // kept until the state returns to Idle.
                    val isContentParentallyRestricted = parentalControlViewModel?.let {
                         // A null parental state is not Idle either, so it also defers playback.
                         State.Idle != it.state.value
                    } ?: false

                    if (isContentParentallyRestricted) {
                         deferredAssetIdToPlay = id
                    } else {
                         playContent(id= id)
                    }
               }
          }

          if (!playerSessionViewModel.playerMetadata.hasActiveObservers()) {
               playerSessionViewModel.playerMetadata.observe(viewLifecycleOwner) {
                    // The parental level is updated for every metadata, refreshes included, and
                    // may be null.
                    parentalControlViewModel?.setPageContentParentalLevel(it.playerMetadata?.parentalLevel)
                    if (it.playerMetadata != null) {
                         // Once content information is set, new metadata only refreshes it. The
                         // portability check and session load run only for the first metadata.
                         if (playerStateViewModel.contentInformation.value != null) {
                              playerStateViewModel.contentInformation.value = it
                         } else {
                              connectPlayerWithMetadata(it)

                              if (appContainer.stickyPlayerService.isRunning.value == true) { // CHECK IF STICKY PLAYER REALLY RUN
                                   stickyPlayerViewModel.setMetadata(it)
                                   appContainer.stickyPlayerService.playingAssetId = assetId
                              }

                              // A failed wifi-only or portability check has already reported the error, so
                              // analytics and the session load are skipped.
                              if (!checkOnlyWifiCondition(appContainer, contentType) || !checkPortability(appContainer)) {
                                   return@observe
                              }

                              // playerMetadata was checked for null above, so the !! holds.
                              appContainer.analyticsManager.notifyOnPlaybackRequested(it.playerMetadata!!)

                              // Recommendations are loaded only for MEDIA, and only when no
                              // chain-play next item will follow.
                              if ((it.playerMetadata?.next == null || !playerStateViewModel.isChainPlayActivated)  && contentType == ContentPlaybackType.MEDIA) {
                                   playerSessionViewModel.loadPlayerRecommendation(
                                        id = assetId,
                                        type = if (playerStateViewModel.isLiveContent()) ContentPlaybackType.LIVE else ContentPlaybackType.MEDIA
                                   )
                              }
                              // The session this loads triggers the playerSession observer, which
                              // calls playContent or defers the id.
                              playerSessionViewModel.loadPlayerSession()
                         }
                    } else {
                         val errorMessage =
                              context.resources.getString(R.string.error_popup_generic_text) + " (code 0x1002)"
                         val returnText =
                              context.resources.getString(R.string.error_button_return)
                         reportError(errorMessage, returnText)
                    }
               }
          }

          if (!playerSessionViewModel.playerRecommendation.hasActiveObservers()) {
               playerSessionViewModel.playerRecommendation.observe(viewLifecycleOwner){
                    playerStateViewModel.contentRecommendations = it
               }
          }

          parentalControlViewModel?.state?.let { state ->
               if (!state.hasActiveObservers()) {
                    state.observe(viewLifecycleOwner) { newState ->
                         if (newState == State.Idle) {
                              // The deferred id is played once and then cleared, so a later Idle
                              // does not replay it.
                              deferredAssetIdToPlay?.also { playContent(id = it) }
                              deferredAssetIdToPlay = null
                         }
                    }
               }
          }
     }

     fun requestLoading(appContainer : CommonSharedAppContainer) {
          // A sticky player already on this asset with metadata at hand is connected directly.
          // Otherwise the load chain starts again from the user location.
          val isPlaying = (assetId == appContainer.stickyPlayerService.playingAssetId) && (appContainer.stickyPlayerService.exoPlayerTech != null)
                  && (appContainer.stickyPlayerService.enigmaPlayer != null) &&
                  (appContainer.stickyPlayerService.enigmaPlayer?.state == EnigmaPlayerState.PLAYING || appContainer.stickyPlayerService.enigmaPlayer?.state == EnigmaPlayerState.PAUSED)
          val contentInformation =  appContainer.stickyPlayerService.playbackMetadata.value as? PlayerSessionViewModel.Metadata
          // Any error left from an earlier attempt is cleared before loading again.
          playerStateViewModel.errorMessage.value = null

          if (assetId == "") {
               // Filled here so that the location-driven reload requests the sticky service's
               // asset.
               assetId = appContainer.stickyPlayerService.playingAssetId ?: ""
          }

          if (isPlaying && contentInformation != null) {
               connectPlayerWithMetadata(contentInformation)
          } else {
               playerSessionViewModel.loadUserLocation()
          }
     }

     /**
      * Shows the metadata in the UI and chooses the buttons and interface type that fit the
      * content type.
      */
     private fun connectPlayerWithMetadata(datas : PlayerSessionViewModel.Metadata) {
          // The type is only derived from metadata while it is still NONE. A known type is never
          // overridden here.
          if (contentType == ContentPlaybackType.NONE) {
               contentType = ContentPlaybackType.translateMetadata(datas.playerMetadata)
          }

          // Podcasts get start-over and jumps of 30 s forward and 15 s back. Radio gets none of
          // these, and every other type gets 10 s rewind and fast-forward.
          if (contentType == ContentPlaybackType.PODCAST) {
               playerStateViewModel.addRemoveButton(InterfaceMessage.STARTOVER, true)
               playerStateViewModel.addRemoveButton(InterfaceMessage.JUMPPLUS30, true)
               playerStateViewModel.addRemoveButton(InterfaceMessage.JUMPMINUS15, true)
          } else if (contentType != ContentPlaybackType.RADIO) {
               playerStateViewModel.addRemoveButton(InterfaceMessage.REWIND, true)
               playerStateViewModel.addRemoveButton(InterfaceMessage.FASTFORWARD, true)
          }

          // Products come first: a non-empty product list gives PREMIUM whatever the type. Live
          // and radio give LIVE_PREMIUM when isAdReplacement is true and LIVE otherwise, and
          // everything else gives NORMAL.
          playerStateViewModel.playerType.postValue(
               if (datas.playerMetadata?.products?.isNotEmpty() == true) {
                    PlayerInterfaceType.PREMIUM
               } else if (contentType == ContentPlaybackType.LIVE || contentType == ContentPlaybackType.RADIO) {
                    if (datas.playerMetadata?.isAdReplacement == true) PlayerInterfaceType.LIVE_PREMIUM else PlayerInterfaceType.LIVE
               } else {
                         PlayerInterfaceType.NORMAL
                    }
          )

          // INFO appears when there is any casting entry or a non-blank description. For example,
          // an empty casting list with a description of spaces hides it.
          playerStateViewModel.addRemoveButton(InterfaceMessage.INFO,  datas.playerMetadata?.casting.orEmpty().isNotEmpty() || datas.playerMetadata?.description.orEmpty().isNotBlank())

          playerStateViewModel.contentInformation.value = datas
          // Previous and next exist only outside live and radio, and only when the metadata names
          // that neighbour.
          playerStateViewModel.addRemoveButton(InterfaceMessage.PREVIOUS,  (datas.playerMetadata?.previous != null) && contentType != ContentPlaybackType.LIVE && contentType != ContentPlaybackType.RADIO)
          playerStateViewModel.addRemoveButton(InterfaceMessage.NEXT,  (datas.playerMetadata?.next != null) && contentType != ContentPlaybackType.LIVE && contentType != ContentPlaybackType.RADIO)
     }

     /**
      * Receives ids from NEXT, PREVIOUS and startNewContentId. Both loading branches clear the UI,
      * stop the player and request the user location, which runs the observer chain of
      * loadSessionAndMetadatas with the current assetId.
      */
     private fun startNewContent(id: String) {
          when {
               id.isBlank() -> {
                    val errorMessage =
                         context.resources.getString(R.string.error_popup_generic_text) + " (code 0x003)"
                    val returnText =
                         context.resources.getString(R.string.error_button_return)
                    reportError(errorMessage, returnText)
               }
               // "restart" reloads the current asset, since assetId is left unchanged.
               id == "restart" -> {
                    stopPlayback = false
                    playerStateViewModel.reset()
                    enigmaPlayer.controls?.stop()
                    playerSessionViewModel.loadUserLocation()
               }
               else -> {
                    stopPlayback = false
                    assetId = id
                    playerStateViewModel.reset()
                    enigmaPlayer.controls?.stop()
                    playerSessionViewModel.loadUserLocation()
               }
          }
     }

     /**
      * Builds an Enigma Session from the stored player session, picks the start position, sets the
      * ad parameters for this request and starts playback. Results arrive in the handler below.
      */
     private fun playContent(id: String) {
          // The player session observer must have stored a session before this, or the !! throws.
          val eSession = Session(session!!.playerSession.sessionToken, businessUnit, session!!.playerSession.userId)
          val playable = AssetPlayable(id)

          val startLive = ContentPlaybackType.RADIO == contentType || ContentPlaybackType.LIVE == contentType

          // Example: a PODCAST play with isRestart false starts from the bookmark, and isRestart
          // then becomes true, so the next PODCAST play starts from the beginning.
          val properties = PlaybackProperties().apply {
               // Live and radio always join at the live edge. Other content resumes from the
               // bookmark unless isRestart is set.
               playFrom = if (startLive) PlayFrom.LIVE_EDGE else if (isRestart) PlayFrom.BEGINNING else PlayFrom.BOOKMARK
          }

          // From here isRestart stays true until something clears it, so a later non-live play
          // starts from BEGINNING instead of the bookmark.
          if (!startLive) {
               isRestart = true
          }
          // Cleared on every play request, so onStarted posts at most one STARTOVER per request.
          restartedIfNeeded = false

           // The factory is shared, so its custom parameters are overwritten on every play.
           // Setting them to null for non-ad-replacement content keeps the previous content's
           // parameters out of this request.
           val isAd = (playerSessionViewModel.playerMetadata.value as? PlayerSessionViewModel.Metadata)?.playerMetadata?.isAdReplacement == true
           (EnigmaRiverContext.getAdInsertionFactory() as? AdInsertionFactory)?.customParameters = if (isAd) (playerSessionViewModel.playerMetadata.value as? PlayerSessionViewModel.Metadata)?.playerMetadata?.analyticsData?.aip
                 else null

          val eRequest = PlayRequest(eSession, playable, properties, object: BasePlayResultHandler() {
               override fun onStarted(playbackSession: IPlaybackSession?) {
                    super.onStarted(playbackSession)
                    // A live stream started while isRestart is set jumps back to its scheduled
                    // start through the STARTOVER handler. This happens once per play request.
                    if (isRestart && contentType == ContentPlaybackType.LIVE && !restartedIfNeeded) {
                         restartedIfNeeded = true
                         playerStateViewModel.messagePipelineFromInterface.postValue(InterfaceMessage.STARTOVER)
                    }
                    when (contentType) {
                         ContentPlaybackType.RADIO, ContentPlaybackType.PODCAST -> {
                              // Radio and podcast playback is marked sticky once it starts.
                              enigmaPlayer.setStickyPlayer(true)
                         }
                         else -> Unit
                    }
               }

               override fun onError(e: EnigmaError) {
                    // Known player errors map to their own messages, and InvalidAssetError also
                    // names the asset id.
                    val errorString = when(e) {
                         is AssetGeoBlockedError -> context.resources.getString(R.string.asset_geoblocked_error)
                         is NotEntitledToAssetError -> context.resources.getString(R.string.asset_logged_error)
                         is AssetNotAvailableError -> context.resources.getString(R.string.asset_not_available_error)
                         is NoSupportedMediaFormatsError -> context.resources.getString(R.string.asset_not_supported_error)
                         is InvalidAssetError -> context.resources.getString(R.string.asset_invalid_asset_error, id)
                         else -> {
                              // Unmapped player errors are logged with the asset id and recorded
                              // as non-fatal exceptions before the generic message is shown.
                              val message = "Asset Id: $id"
                              FirebaseCrashlytics.getInstance().log(message)
                              // The error code is formatted as four hex digits, for example
                              // errorCode 42 becomes "0x002a". The same text appears in the user
                              // message.
                              val playerError = EnigmaPlayerError("Enigma Player unhandled error: \"$e\" (${String.format("0x%04x", e.errorCode)})")
                              FirebaseCrashlytics.getInstance().recordException(playerError)
                              (context.resources.getString(R.string.asset_general_error)) + "\n" + "(code ${String.format("0x%04x", e.errorCode)})"
                         }
                    }
                    // Every failure goes through reportError, so the player is stopped and
                    // released before the message is shown.
                    reportError(errorString, context.resources.getString(R.string.error_button_return))
               }
          })

          // The play request reports its start or failure through the handler above, on the
          // player's callback handler.
          enigmaPlayer.play(eRequest)
     }

     fun pausePlayer() {
          // Live content is never paused or resumed from here.
          when (contentType) {
               ContentPlaybackType.LIVE -> Unit
               else -> enigmaPlayer.controls.pause()
          }
     }

     fun resumePlayer() {
          when (contentType) {
               ContentPlaybackType.LIVE -> Unit
               else -> {
                    // Resume happens only when adsPlaying is explicitly false, so an unset value
                    // also leaves the player paused.
                    if (playerStateViewModel.adsPlaying.value == false) {
                         enigmaPlayer.controls.start()
                    }
               }
          }
     }

     fun stopContent(appContainer : CommonSharedAppContainer) {
          // Removing the listeners first keeps the stop below from reaching onStateChanged, where
          // an IDLE transition could chain to the next item or post CLOSE.
          resetListener()

          // Audio content is handed to the sticky player and keeps playing. Other content is
          // stopped and released here.
          if (contentType == ContentPlaybackType.RADIO || contentType == ContentPlaybackType.PODCAST) {
               // The current metadata goes to the sticky player together with the player and the
               // tech.
               stickyPlayerViewModel.startStickyPlayer(context, enigmaPlayer, playerTech!!, assetId, contentType,
                    playerStateViewModel.contentInformation.value as? PlayerSessionViewModel.Metadata )
          } else {
               playerStateViewModel.reset()
               if (appContainer.deviceInfo.type != DeviceType.TV) {
                    (appContainer.chromecastHelper as ChromecastHelper).registerPlayerState(null)
               }
               enigmaPlayer.controls?.stop()
               enigmaPlayer.release()
               audioManager?.abandonAudioFocus(audioFocusListener)
          }

          // The close is reported in both branches, with position 0 when there is no timeline.
          appContainer.analyticsManager.notifyOnPlaybackClose(
               Any(),
               enigmaPlayer.timeline?.currentPosition?.start ?: 0
          )
     }

     /**
      * Detaches every recorded listener from the current enigmaPlayer and empties both sets, so
      * linkPlayerToCallback attaches a full set again on the next bind.
      */
     fun resetListener() {
          playerListeners.forEach {
               enigmaPlayer.removeListener(it)
          }
          timelineListeners.forEach {
               // Timeline listeners are skipped when there is no timeline, but both sets are still
               // cleared below.
               val currentTimeline = enigmaPlayer.timeline ?: return@forEach
               currentTimeline.removeListener(it)
          }
          playerListeners.clear()
          timelineListeners.clear()
     }

     /**
      * Installs a listener that, on each session change, shares the session's tracks with the view
      * model, restores the remembered audio and subtitle languages, picks a video track by the
      * reduce-data rule and moves the session listener.
      */
     private fun setupAudioSelector(
          enigmaPlayer: IEnigmaPlayer,
          viewLifecycleOwner : LifecycleOwner,
          app : CommonSharedAppContainer
     ) {
          // This listener is added straight to the player and not tracked in playerListeners, so
          // resetListener does not remove it.
          enigmaPlayer.addListener(object: BaseEnigmaPlayerListener() {
               // Created once per setupAudioSelector call and moved from session to session below.
               private val activePlaybackSessionListener = EnigmaHelperActivePlaybackSessionListener(this@EnigmaHelper, app, viewLifecycleOwner, enigmaPlayer)
               override fun onPlaybackSessionChanged(from: IPlaybackSession?, to: IPlaybackSession?) {
                    // The session listener moves from the old session to the new one, so only the
                    // active session reports to it.
                    from?.removeListener(activePlaybackSessionListener)
                    to?.let {

                         spriteRepository =  it.spriteRepository
                         spriteRepository?.activate { sprites ->
                              Log.d("EnigmaHelper", "Sprites available: ${if (sprites.isEmpty()) "No" else "Yes"}")
                              // An empty sprite list drops the repository, so callers can treat
                              // null as "no sprites".
                              if (sprites.isEmpty()) {
                                   spriteRepository = null
                              }
                         }
                         // The session's subtitle and audio track lists are copied into the view
                         // model, replacing those of the previous session.
                         playerStateViewModel.tracksSubtitles = it.subtitleTracks

                         playerStateViewModel.currentSubtitle.value = to.selectedSubtitleTrack
                         // A track whose label matches the remembered language, ignoring case, is
                         // reselected for the new session. The same applies to audio below.
                         to.subtitleTracks?.forEach {track ->
                              if (track.label.lowercase() == playerStateViewModel.currentSubtitlesLanguage.value?.lowercase()) {
                                   playerStateViewModel.selectSubtitleTrack.postValue(track)
                              }
                         }
                         playerStateViewModel.currentAudio.value = to.selectedAudioTrack
                         playerStateViewModel.tracksAudios = it.audioTracks
                         to.audioTracks?.forEach { track ->
                              if (track.label.lowercase() == playerStateViewModel.currentAudioLanguage.value?.lowercase()) {
                                   playerStateViewModel.selectAudioTrack.postValue(track)
                              }
                         }

                         if (playerPreferencesViewModel?.currentReduceDataStatus?.value == true && app.currentNetwork.value == NetworkType.Mobile) {
                              // With reduce-data on over mobile, this picks the highest track
                              // below 1080 lines, ordered by height and then bitrate. Example:
                              // 1080p, 720p at 3 Mb/s and 720p at 2 Mb/s gives 720p at 3 Mb/s.
                              val selectedVideoTrack = to.videoTracks?.sortedWith(compareBy({it.height}, {it.bitrate}))?.asReversed()?.filter {
                                   it.height < 1080
                              }
                              if (selectedVideoTrack != null && selectedVideoTrack.isNotEmpty()) {
                                   // After the reversed sort, the first element is the highest
                                   // track that passed the filter.
                                   selectVideoTrack(selectedVideoTrack[0])
                              }
                         }

                         if (app.currentNetwork.hasActiveObservers()) {
                              app.currentNetwork.removeObservers(viewLifecycleOwner)
                         }
                         // This runs again on every network change. When reduce-data is off or the
                         // network is not mobile, the filter keeps every track, so the highest
                         // track overall is chosen.
                         app.currentNetwork.observe(viewLifecycleOwner) { currentNetworkValue ->
                              val selectedVideo = to.videoTracks?.sortedWith(compareBy({ it.height }, { it.bitrate }))?.asReversed()?.filter {
                                   // Example: with reduce-data on over Mobile, only tracks below
                                   // 1080 lines are kept. After a switch to wifi the condition
                                   // holds for every track, so a 1080p track is chosen.
                                   it.height < 1080 || !(playerPreferencesViewModel?.currentReduceDataStatus?.value == true && app.currentNetwork.value == NetworkType.Mobile)
                              }
                              if (selectedVideo != null && selectedVideo.isNotEmpty()) {
                                   selectVideoTrack(selectedVideo[0])
                              }
                         }
                         // The session listener's callbacks also go through the main-thread
                         // handler.
                         to.addListener(activePlaybackSessionListener, handler)
                    }
               }

          }, handler)
     }

     /**
      * Used by both video track choices in setupAudioSelector, and callable from outside.
      */
     fun selectVideoTrack(videoTrack: IVideoTrack) {
          enigmaPlayer.controls.setVideoTrack(videoTrack)
     }

     /**
      * Only radio uses the socket. For other types this does nothing.
      */
     fun startSocket(viewLifecycleOwner : LifecycleOwner, id : String) {
          if (contentType == ContentPlaybackType.RADIO) {
               // Each socket message becomes the new metadata for both the sticky player and the
               // UI.
               socketChannelViewModel.messageFlow.observe(viewLifecycleOwner) {
                    val newMetaData = PlayerSessionViewModel.Metadata(it)
                    stickyPlayerViewModel.setMetadata(newMetaData)
                    connectPlayerWithMetadata(newMetaData)
               }
               socketChannelViewModel.startSocket(id)
          }
     }

     /**
      * Stops the socket whatever the content type.
      */
     fun stopSocket() {
          socketChannelViewModel.stopSocket()
     }

     /**
      * The player is stopped and released before the error is shown. Dismissing the error clears
      * it and, unless sendNull is set, posts FORCECLOSE.
      */
     private fun reportError(errorString: String, returnText: String, sendNull: Boolean = false) {
          // The throwaway exception only carries the caller's stack into the log.
          Log.e("EnigmaHelper", "reportError($errorString)", Exception("stack"))
          enigmaPlayer.controls?.stop()
          enigmaPlayer.release()
          audioManager?.abandonAudioFocus(audioFocusListener)
          val errorDetails = PlayerStateViewModel.ErrorDetails(
               errorString,
               "",
               returnText,
               {
                    playerStateViewModel.errorMessage.postValue(null)
                    if (!sendNull) {
                         playerStateViewModel.messagePipelineFromInterface.postValue(PlayerStateViewModel.InterfaceMessage.FORCECLOSE)
                    }
               }
          )
          // postValue lets reportError run on any thread, with the value delivered on the main
          // thread.
          playerStateViewModel.errorMessage.postValue(errorDetails)
     }

     /**
      * While the postroll plays, the content's end neither chains nor closes; once it ends, the
      * content's end is handled here.
      */
     class SvsAdManagerListener(private val helper: EnigmaHelper) : SVSAdManager.AdManagerListener {
          override fun onAdBreakEnded(adBreakType: SVSAdBreakType) {
               if (adBreakType == SVSAdBreakType.POSTROLL && helper.enigmaPlayer.state == EnigmaPlayerState.IDLE) {
                    EnigmaHelperChainPlayOrFinish(helper)()
               }
          }
     }

     /**
      * The cast in playContent writes customParameters only when the factory registered with
      * EnigmaRiverContext is this class.
      */
     class AdInsertionFactory(val context: Context) : IAdInsertionFactory {
          /**
           * Written by playContent before every play, and set to null for content without ad
           * replacement.
           */
          var customParameters: Map<String, Any>? = null

          /**
           * Built for every play request. runBlocking holds the calling thread until the device ad
           * id resolves, and a null id leaves the key out.
           */
          override fun createParameters(request: IPlayRequest?): IAdInsertionParameters {
               return IAdInsertionParameters {
                    // The map is rebuilt on every call, so changes to customParameters or to
                    // consent reach the next request.
                    val params = mutableMapOf<String, Any>(
                         "gdprOptin" to true,
                    )
                    runBlocking { EnigmaHelperAdInsertionCreateParameters(this@AdInsertionFactory)() }?.also { params["DAdID"] = it }

                    // The app bundle, app name and store page values come from the package name
                    // and the app name resource.
                    params["ApBdl"] =  context.packageName
                    params["ApNm"] = context.getString(R.string.app_name)
                    params["ApStURL"] = "https://play.google.com/store/apps/details?id=${context.packageName}"
                    // The consent string is read from Didomi each time the parameters are built.
                    params["USrGDPRC"] = Didomi.getInstance().userStatus.consentString
                    params["GDPR"] = 1

                    // Custom parameters are added last, so they override any base key of the same
                    // name.
                    customParameters?.also { params.putAll(it) }

                    params
               }
          }
     }


}
