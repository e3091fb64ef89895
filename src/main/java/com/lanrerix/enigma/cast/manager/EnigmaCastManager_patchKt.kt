// Part of the stand-in for the Enigma player SDK: casts a request through the current cast session's RemoteMediaClient (ChromecastHelper calls it as patchedPlay(manager, request, handler)).
@file:JvmName("EnigmaCastManager_patchKt")

package com.lanrerix.enigma.cast.manager

import android.util.Log
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaMetadata
import com.lanrerix.enigma.cast.request.IEnigmaCastRequest
import com.lanrerix.enigma.cast.resulthandler.IEnigmaCastResultHandler
import org.json.JSONException
import org.json.JSONObject

/**
 * Variant of play() that starts playback at the request's "startTime" playback property, if present,
 * and builds the MediaInfo itself.
 */
fun patchedPlay(
    manager: EnigmaCastManager,
    castRequest: IEnigmaCastRequest,
    suppliedResultHandler: IEnigmaCastResultHandler?
) {
    // Every RuntimeException below, including the null checks and wrapped JSON errors, is reported
    // through onException instead of propagating.
    try {
        val assetId: String = castRequest.assetId ?: throw NullPointerException("assetId was null")
        val currentEnigmaCastSession = manager.currentEnigmaCastSession
            ?: throw NullPointerException("null cannot be cast to non-null type com.lanrerix.enigma.cast.manager.EnigmaCastSession")
        val session = currentEnigmaCastSession as EnigmaCastSession
        val mediaInfo: MediaInfo = patchedBuildMediaInfo(assetId)
        val customData: JSONObject
        val savedStartTime: Long?
        try {
            customData = castRequest.buildCustomData().also {
                Log.w("CHROMECAST", "customData: $it")
            }
            // Throws when "playbackProperties" is absent, ending the call through onException.
            savedStartTime = customData.getJSONObject("playbackProperties")
                .takeIf { it.has("startTime") }?.getLong("startTime")
        } catch (jsonException: JSONException) {
            // Wrapped so the outer RuntimeException handler reports it.
            throw RuntimeException(jsonException)
        }
        // The session token is passed as the load credentials
        val mediaLoadOptions = MediaLoadOptions.Builder()
            .setAutoplay(true)
            .setCustomData(customData)
            .also { options ->
                savedStartTime?.let { options.setPlayPosition(it) }
            }
            .setCredentials(castRequest.sessionToken)
            .build()
        // A null remoteMediaClient throws here and is reported through onException.
        session.castSession.remoteMediaClient!!.load(mediaInfo, mediaLoadOptions)
            .addStatusListener { mediaResult ->
                if (mediaResult.isSuccess) {
                    suppliedResultHandler?.onSuccess()
                } else {
                    suppliedResultHandler?.onCastFailed(mediaResult)
                }
            }
        // Fires as soon as the load is issued, before the status listener reports the outcome.
        suppliedResultHandler?.onRequestSent()
    } catch (e: RuntimeException) {
        suppliedResultHandler?.onException(e)
    }
}

private fun patchedBuildMediaInfo(assetId: String): MediaInfo {
    // Only the movie type is set; no title or images.
    val mediaMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
    return MediaInfo.Builder(assetId)
        .setMetadata(mediaMetadata)
        .build()
}
