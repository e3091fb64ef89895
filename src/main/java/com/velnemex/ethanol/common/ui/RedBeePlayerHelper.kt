/*
 * Creates and wires the parts needed to play an asset through the Enigma player with an ExoPlayer
 * backend inside Jetpack Compose. In the split path, getExoPlayerTech builds the tech,
 * DisplayPlayer inflates the player layout and attaches it to that tech, and the
 * two-argument-plus-handler getEnigmaPlayer wraps the tech in an EnigmaPlayer for a PlayerSession.
 * The context-taking getEnigmaPlayer does all three steps in one composable and remembers the tech
 * and player across recompositions. getPlayRequest then pairs an asset with playback properties
 * and turns playback errors into log lines and toasts.
 */
package com.velnemex.ethanol.common.ui

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.viewinterop.AndroidView
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.repository.auvio.data.PlayerSession
import com.velnemex.farkit.log.Log
import com.lanrerix.enigma.core.businessunit.BusinessUnit
import com.lanrerix.enigma.core.error.AssetGeoBlockedError
import com.lanrerix.enigma.core.error.AssetNotAvailableError
import com.lanrerix.enigma.core.error.EnigmaError
import com.lanrerix.enigma.core.error.InvalidAssetError
import com.lanrerix.enigma.core.error.NoSupportedMediaFormatsError
import com.lanrerix.enigma.core.login.EnigmaLogin
import com.lanrerix.enigma.core.playable.AssetPlayable
import com.lanrerix.enigma.core.player.EnigmaPlayer
import com.lanrerix.enigma.core.playrequest.BasePlayResultHandler
import com.lanrerix.enigma.core.playrequest.IPlayRequest
import com.lanrerix.enigma.core.playrequest.IPlaybackProperties
import com.lanrerix.enigma.core.playrequest.PlayRequest
import com.lanrerix.enigma.core.session.Session
import com.lanrerix.enigma.exoplayerintegration.ExoPlayerTech

object RedBeePlayerHelper {
    /**
     * Tag for the error log written in getPlayRequest.
     */
    val TAG = "EnigmaPlayer"

    @JvmStatic
    @Composable
    fun getExoPlayerTech(context: Context, handler: Handler): ExoPlayerTech {
        // The login object gets the handler but is neither stored nor returned; only the tech
        // leaves this method.
        val enigmaLogin = EnigmaLogin("RTBF", "Auvio")
        enigmaLogin.setCallbackHandler(handler)
        // Nothing here remembers the tech, so every call of this composable builds a new one,
        // unlike the context-taking getEnigmaPlayer, which wraps it in remember.
        return ExoPlayerTech(context, context.resources.getString(R.string.app_name))
    }

    @JvmStatic
    @Composable
    fun getEnigmaPlayer(session: PlayerSession, exoPlayerTech: ExoPlayerTech, handler: Handler): EnigmaPlayer {
        // The Session joins the token and user id from PlayerSession with a fixed business unit.
        val enigmaPlayer = EnigmaPlayer(Session(session.sessionToken, BusinessUnit("RTBF", "Auvio"), session.userId), exoPlayerTech)
        enigmaPlayer.setCallbackHandler(handler)
        return enigmaPlayer
    }

    @JvmStatic
    @Composable
    fun DisplayPlayer(exoPlayerTech: ExoPlayerTech) {
        // Compose runs the factory when it first creates the hosted view; the layout is inflated
        // without a parent and attached to the given tech before it is returned as that view.
        AndroidView(factory = {
            var inflater: LayoutInflater? = null
            val view = LayoutInflater.from(it)
            inflater = view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val result = inflater.inflate(R.layout.auvio_playerview, null)
            exoPlayerTech.attachView(result)
            result
        })
    }


    @JvmStatic
    @Composable
    fun getEnigmaPlayer(context: Context, session: PlayerSession, handler: Handler): EnigmaPlayer {
        val enigmaLogin = EnigmaLogin("RTBF", "Auvio")
        enigmaLogin.setCallbackHandler(handler)
        // Remembered without keys, so one tech lives for this composition, and the view attached
        // below and the player built below share it.
        val exoPlayerTech = remember { ExoPlayerTech(context, context.resources.getString(R.string.app_name)) }
        AndroidView(factory = {
            var inflater: LayoutInflater? = null
            val view = LayoutInflater.from(it)
            inflater = view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val result = inflater.inflate(R.layout.auvio_playerview, null)
            exoPlayerTech.attachView(result)
            result
        })
        val token = session.sessionToken
        // Keyed on session, so a different PlayerSession builds a new EnigmaPlayer on the same
        // remembered tech.
        val enigmaPlayer = remember(session) { EnigmaPlayer(Session(session.sessionToken, BusinessUnit("RTBF", "Auvio"), session.userId), exoPlayerTech) }
        // Runs on every recomposition, outside remember, so the player always holds the handler
        // from the latest call.
        enigmaPlayer.setCallbackHandler(handler)
        return enigmaPlayer
    }

    @JvmStatic
    fun getPlayRequest(context: Context, playbackProperties: IPlaybackProperties, playable: AssetPlayable): IPlayRequest {
        // Only onError is overridden; error types are tested in order, and anything unmatched gets
        // the generic message.
        return PlayRequest(playable, playbackProperties, object : BasePlayResultHandler() {
            override fun onError(error: EnigmaError) {
                error.printStackTrace()
                Log.e(TAG, " PlayRequest error : ${error.printStackTrace()}")
                if (error is AssetGeoBlockedError) {
                    Toast.makeText(context, "This asset it not available for your region", Toast.LENGTH_LONG).show()
                } else if (error is AssetNotAvailableError) {
                    Toast.makeText(context, "This asset is not available", Toast.LENGTH_LONG).show()
                } else if (error is NoSupportedMediaFormatsError) {
                    Toast.makeText(context, "This asset cannot be played on your device", Toast.LENGTH_LONG).show()
                } else if (error is InvalidAssetError) {
                    // Only this branch puts a value from the error, its assetId, into the toast.
                    Toast.makeText(context, "Could not find asset ${error.assetId}", Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(context, "Could not start playback of asset", Toast.LENGTH_LONG).show()
                }
            }

        })
    }
}
