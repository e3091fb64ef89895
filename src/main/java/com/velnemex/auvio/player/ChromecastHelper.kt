/*
 * Connects the app's player to a Chromecast receiver through the enigma cast library. On
 * construction the class gets the shared cast manager. Once the Cast context loads asynchronously,
 * it sets the receiver app id and attaches a session listener; that listener notifies the
 * registered player state when a session starts and detaches the enigma listeners when it ends.
 * startChromecast checks whether the receiver already plays the requested asset; if not, it
 * fetches a player session and metadata on the main dispatcher and hands off to
 * startChromecastPlayback. That method builds a request with the start position and track choices,
 * then plays it. The session field is written by the coroutine and cleared by
 * startChromecastPlayback, so getSession must run before each playback call.
 */
package com.velnemex.auvio.player

import android.content.Context
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel
import com.velnemex.ethanol.common.interfaces.ChromecastHelperInterface
import com.velnemex.ethanol.common.usecase.player.ContentPlaybackType
import com.velnemex.ethanol.common.viewmodel.PlayerSessionViewModel
import com.velnemex.farkit.log.Log
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener
import com.lanrerix.enigma.cast.listeners.BaseEnigmaCastListener
import com.lanrerix.enigma.cast.listeners.BaseEnigmaCastManagerListener
import com.lanrerix.enigma.cast.manager.EnigmaCastManager
import com.lanrerix.enigma.cast.manager.IEnigmaCastManager
import com.lanrerix.enigma.cast.models.ReceiverError
import com.lanrerix.enigma.cast.request.EnigmaCastPlayFrom
import com.lanrerix.enigma.cast.request.EnigmaCastPlaybackProperties
import com.lanrerix.enigma.cast.request.EnigmaCastRequest
import com.lanrerix.enigma.cast.resulthandler.BaseEnigmaCastResultHandler
import com.lanrerix.enigma.cast.session.IEnigmaCastSession
import com.lanrerix.enigma.core.businessunit.BusinessUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONObject

class ChromecastHelper(var context: Context, val playerSessionViewModel: PlayerSessionViewModel): ChromecastHelperInterface {

    private var TAG_CHROMECAST = "CHROMECAST"
    /**
     * Fixed business unit paired with every session token sent in a cast request.
     */
    private val businessUnit = BusinessUnit("EXAMPLE_CUSTOMER", "EXAMPLE_BUSINESS_UNIT")
    /**
     * Holds the result of getSession only between the coroutine in startChromecast and
     * startChromecastPlayback; startChromecastPlayback reads it with !! and then resets it to
     * null.
     */
    private var session: PlayerSessionViewModel.Session? = null
    private lateinit var enigmaCastManager: IEnigmaCastManager
    /**
     * Set through registerPlayerState; while null, no INITCHROMECAST message is posted and the
     * track codes passed as arguments are used unchanged.
     */
    var playerStateViewModel: PlayerStateViewModel? = null

    private val sessionManagerListener = object : SessionManagerListener<Session> {
        override fun onSessionStarting(p0: Session) {
            Log.i(TAG_CHROMECAST, "Session Chromecast is gonna start")
        }

        override fun onSessionStarted(p0: Session, p1: String) {
            Log.i(TAG_CHROMECAST, "Session Chromecast started ${p0.sessionId}")
            // INITCHROMECAST is the only message posted from any session callback; the other
            // callbacks only log, apart from onSessionEnded.
            playerStateViewModel?.messagePipelineFromInterface?.postValue(PlayerStateViewModel.InterfaceMessage.INITCHROMECAST)
        }

        override fun onSessionStartFailed(p0: Session, p1: Int) {
            Log.i(TAG_CHROMECAST, "onSessionStartFailed")
        }

        override fun onSessionEnding(p0: Session) {
            Log.i(TAG_CHROMECAST, "onSessionEnding")
        }

        override fun onSessionEnded(p0: Session, p1: Int) {
            Log.i(TAG_CHROMECAST, "onSessionEnded $p1")
            // Both listeners are added again by startChromecastPlayback on the next play, so
            // ending a session leaves no stale registration.
            enigmaCastManager.removeListener(enigmaCastManagerListener)
            enigmaCastManager.removeCastListener(enigmaCastListener)
        }

        override fun onSessionResuming(p0: Session, p1: String) {
            Log.i(TAG_CHROMECAST, "onSessionResuming $p1")
        }

        override fun onSessionResumed(p0: Session, p1: Boolean) {
            Log.i(TAG_CHROMECAST, "onSessionResumed $p1")
        }

        override fun onSessionResumeFailed(p0: Session, p1: Int) {
            Log.i(TAG_CHROMECAST, "onSessionResumeFailed $p1")
        }

        override fun onSessionSuspended(p0: Session, p1: Int) {
            Log.i(TAG_CHROMECAST, "onSessionSuspended $p1")
        }
    }

    /**
     * Property initialisers run in declaration order, so the two enigma listeners declared below
     * are not yet set here. This block must not reference them. The cast context comes through the
     * framework's asynchronous getter, which fails its task (no session listener then) where the
     * Cast module can't be loaded, as without Google Play services.
     */
    init {
        // Assigned here in the constructor, so the lateinit manager is set before any session
        // callback or playback call can read it.
        enigmaCastManager = EnigmaCastManager.getSharedInstance(context.applicationContext)
        CastContext.getSharedInstance(context.applicationContext, ContextCompat.getMainExecutor(context)).addOnSuccessListener { mCastContext ->
            mCastContext.setReceiverApplicationId("CAST_RECEIVER_APP_ID")

            // Removing first keeps this instance's listener registered once, even if the success
            // callback runs more than once on the shared context.
            mCastContext.sessionManager.removeSessionManagerListener(sessionManagerListener)
            mCastContext.sessionManager.addSessionManagerListener(sessionManagerListener)
        }
    }

    private val enigmaCastManagerListener = object: BaseEnigmaCastManagerListener(){
        override fun onCastSessionChanged(oldSession: IEnigmaCastSession?, newSession: IEnigmaCastSession?) {
            // Moves the receiver listener from the old session to the new one so receiver events
            // keep arriving across session changes; either side may be null.
            oldSession?.removeCastListener(enigmaCastListener)
            newSession?.addCastListener(enigmaCastListener)
            Log.i(TAG_CHROMECAST, "onCastSessionChanged $oldSession $newSession")
            super.onCastSessionChanged(oldSession, newSession)
        }

        override fun onException(e: Exception?) {
            Log.i(TAG_CHROMECAST, "Casting failed $e")
            super.onException(e)
        }

    }

    private val enigmaCastListener = object : BaseEnigmaCastListener() {
        override fun onError(error: ReceiverError?) {
            Log.i(TAG_CHROMECAST, "error occured $error")
            super.onError(error)
        }

        override fun onCastEnd() {
            Log.i(TAG_CHROMECAST, "onCastEnd")
            super.onCastEnd()
        }

        override fun onUnhandledMessageType(type: String, message: JSONObject) {
            Log.i(TAG_CHROMECAST, "onUnhandledMessageType $type $message")
            super.onUnhandledMessageType(type, message)
        }
    }

    override fun startChromecast(
        assetId: String,
        isRestart: Boolean,
        currentAudio: String?,
        currentSubtitle: String?,
        contentType: ContentPlaybackType
    ) {
        // Synchronous getter, unlike the task-based one used in init.
        val castContext = CastContext.getSharedInstance(context.applicationContext)

        val castSession = castContext.sessionManager.currentSession as CastSession
        // Content id the receiver is currently playing; null when the session has no remote media
        // client or no loaded media.
        val mediaId: String? = castSession.remoteMediaClient?.mediaInfo?.contentId

        // Example: assetId "A" while the receiver already plays "A" does nothing; an empty assetId
        // also does nothing; "A" while the receiver plays "B" or nothing starts playback.
        if (assetId != "" && mediaId != assetId) {
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    session = playerSessionViewModel.getSession()
                    val metadata = playerSessionViewModel.getMetadata(assetId, null, contentType)
                    // Prefers the asset id from the metadata. An empty metadata id falls back to
                    // assetId. A null id or null playerMetadata passes the != "" test and then
                    // falls back to assetId through the elvis.
                    this@ChromecastHelper.startChromecastPlayback(if (metadata.playerMetadata?.assetId != "") {
                        metadata.playerMetadata?.assetId ?: assetId
                    } else assetId, isRestart, currentAudio, currentSubtitle)

                } catch (e: Exception){
                    // Catches failures from getSession, getMetadata and the synchronous part of
                    // startChromecastPlayback, and reports them with a toast on the main thread.
                    e.printStackTrace()
                    Log.i(TAG_CHROMECAST, "startChromecast session error")
                    Toast.makeText(context, "Un erreur est survenue lors du démarrage du chromecast", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    fun registerPlayerState(playerStateViewModel: PlayerStateViewModel?){
        this.playerStateViewModel = playerStateViewModel
    }

    private fun startChromecastPlayback(assetId: String, isRestart: Boolean, currentAudio: String? = null, currentSubtitle: String? = null) {
        Log.v(TAG_CHROMECAST, "startChromecastPlayback $isRestart $assetId")

        enigmaCastManager =
            EnigmaCastManager.getSharedInstance(context.applicationContext);
        val builder = EnigmaCastPlaybackProperties.Builder()
        // Converts the stored player session into the library's session. Clearing the field
        // afterwards means every new playback needs a fresh getSession through startChromecast.
        val session2 = com.lanrerix.enigma.core.session.Session(session!!.playerSession.sessionToken, businessUnit, session!!.playerSession.userId)
        session = null

        // A restart plays from time zero; otherwise the receiver resumes from the user's bookmark.
        if(isRestart){
            builder.setStartTimeUtcMillis(0)
        }else{
            builder.setPlayFrom(EnigmaCastPlayFrom.BOOKMARK)
        }

        // the tracks selected in the player take precedence over the given ones
        val lang = playerStateViewModel?.currentAudio?.value?.code ?: currentAudio
        // A null code leaves the audio language to the receiver's default; the same rule holds for
        // subtitles below.
        if(lang != null){
            builder.setSelectedAudioLanguageCode(lang)
        }
        val audiosubbtitle = playerStateViewModel?.currentSubtitle?.value?.code ?: currentSubtitle
        if(audiosubbtitle != null){
            builder.setSelectedSubtitleLanguageCode(audiosubbtitle)
        }

        Log.v(TAG_CHROMECAST, "startChromecastPlayback language = $lang  subtitle = $audiosubbtitle")

        val request = EnigmaCastRequest.Builder(assetId, session2).setPlaybackProperties(builder.build()).build()

        // Remove-then-add keeps exactly one registration of each listener however many times
        // playback is started.
        enigmaCastManager.removeListener(enigmaCastManagerListener)
        enigmaCastManager.addListener(enigmaCastManagerListener)
        enigmaCastManager.removeCastListener(enigmaCastListener)
        enigmaCastManager.addCastListener(enigmaCastListener)

        // The result arrives asynchronously in the handler below; success is only logged.
        com.lanrerix.enigma.cast.manager.patchedPlay(
            enigmaCastManager as EnigmaCastManager,
            request,
            object :
                BaseEnigmaCastResultHandler() {
                override fun onSuccess() {
                    Log.e(TAG_CHROMECAST, "onSuccess()")
                }

                // On failure the user sees a toast. The current Cast session is then ended with
                // stopCasting true, which also stops the receiver app. The inner try absorbs
                // errors from getting the Cast context or ending the session.
                override fun onException(e: Exception) {
                    Log.e(TAG_CHROMECAST, "onException $e ${e.printStackTrace()}")
                    Toast.makeText(context, "Un erreur est survenue lors du démarrage du chromecast", Toast.LENGTH_LONG).show()
                    try {
                        com.google.android.gms.cast.framework.CastContext.getSharedInstance(context.applicationContext).sessionManager.endCurrentSession(true)
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                }
            }
        )
    }

}
