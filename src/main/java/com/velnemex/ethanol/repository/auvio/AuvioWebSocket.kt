/*
 * Opens a WebSocket to a URL built from play session ids, parses each JSON text frame into
 * LiveChannelMetadata, and forwards it as PlaybackMedia through the callback. Missing JSON fields
 * become empty strings, false or zero, so a frame only needs to be a JSON object to be accepted.
 * startSocket suspends until the first parsed frame resumes it, or until a failure or close
 * cancels it. Every listener event sets currentStatus, whose setter passes the new status to the
 * callback. closeSocket acts on whichever socket startSocket stored last.
 */
package com.velnemex.ethanol.repository.auvio

import com.velnemex.ethanol.repository.auvio.data.LiveChannelExtdata
import com.velnemex.ethanol.repository.auvio.data.LiveChannelImages
import com.velnemex.ethanol.repository.auvio.data.LiveChannelImagesUrl
import com.velnemex.ethanol.repository.auvio.data.LiveChannelMetadata
import com.velnemex.ethanol.repository.auvio.impl.mapPlaybackMedia

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import org.json.JSONObject

/**
 * Wraps one OkHttp WebSocket at a time and reports status changes and parsed metadata only through
 * the callback. apiUrl is the listener URL template, {playSessionIds} standing for the ids.
 */
class AuvioWebSocket(val callback: ILiveSocketListener, private val apiUrl: String = API_URL) {

    /**
     * Null until startSocket runs; each call overwrites it with the new socket.
     */
    private var socket: WebSocket? = null

    /**
     * A client with default settings, used for every socket this instance opens.
     */
    private val webSocketOkHttpClient = OkHttpClient.Builder()
        .build()

    /**
     * Starts as CLOSE without notifying, since a property initializer bypasses the custom setter.
     */
    var currentStatus: SocketStatus = SocketStatus.CLOSE
        set(value) {
            field = value
            // Fires on every assignment, even when the value is unchanged, on whatever thread
            // OkHttp delivers the listener event on.
            callback.onSocketStatusChanged(value)
        }


    // Returns the first metadata, which the callback gets too, as it gets every later one. A
    // socket that fails or closes before it ends the call as cancelled; its status tells why.
    suspend fun startSocket(playSessionIds: String): LiveChannelMetadata = suspendCancellableCoroutine { continuation ->
        val url = apiUrl.replace("{playSessionIds}", playSessionIds)
        // newWebSocket returns at once and connects in the background, so the coroutine stays
        // suspended until a listener method below resumes or cancels it.
        socket = webSocketOkHttpClient.newWebSocket(Request.Builder().url(url).build(), object: WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                super.onOpen(webSocket, response)
                // Opening does not resume the caller; only a parsed message does.
                currentStatus = SocketStatus.OPEN
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                super.onMessage(webSocket, text)
                try {
                    // Throws for text that is not a JSON object; the catch below drops that frame
                    // and the caller keeps waiting.
                    val json = JSONObject(text)

                    // These are null when the key is absent or not an object, which is why the
                    // reads below use ?. and fall back to "".
                    val imagesJson = json.optJSONObject("images")
                    val extdataJson = json.optJSONObject("extdata")

                    val rawData = json.optString("rawdata", "")
                    val userPlayout = json.optBoolean("userplayout", false)
                    val channel = json.optString("channel", "")
                    val session = json.optString("session", "")
                    val position = json.optString("position", "")
                    val marker = json.optString("marker", "")
                    val id = json.optString("id", "")
                    val mount = json.optString("mount", "")
                    val channelKey = json.optString("channelkey", "")
                    val timestamp = json.optString("timestamp", "")
                    val artist = json.optString("artist", "")
                    val song = json.optString("song", "")
                    val station = json.optString("station", "")
                    val start = json.optString("start", "")
                    // An absent or non-numeric value gives 0, so a zero duration or
                    // start_timestamp can mean either.
                    val duration = json.optLong("duration", 0L)
                    val startTimestamp = json.optLong("start_timestamp", 0L)
                    val type = json.optString("type", "")
                    val etype = json.optLong("etype", 0L)
                    val isrc = json.optString("isrc", "")

                    // For example, with images present but no "large" key, optString yields "" and
                    // the Elvis is not reached; the Elvis only covers a missing images object.
                    val urlLarge    = LiveChannelImagesUrl(url = imagesJson?.optString("large") ?: "")
                    val urlMedium   = LiveChannelImagesUrl(url = imagesJson?.optString("medium") ?: "")
                    val urlSmall    = LiveChannelImagesUrl(url = imagesJson?.optString("small") ?: "")

                    val images = LiveChannelImages(
                        large = urlLarge,
                        medium = urlMedium,
                        small = urlSmall
                    )

                    // Parse extdata
                    val titreEmission   = extdataJson?.optString("TitreEmission") ?: ""
                    val presentateur    = extdataJson?.optString("Presentateur") ?: ""
                    val visuelChaine    = extdataJson?.optString("VisuelChaine") ?: ""
                    val nomChaine       = extdataJson?.optString("NomChaine") ?: ""
                    val sloganChaine    = extdataJson?.optString("SloganChaine") ?: ""

                    val extdata = LiveChannelExtdata(
                        TitreEmission = titreEmission,
                        Presentateur = presentateur,
                        VisuelChaine = visuelChaine,
                        NomChaine = nomChaine,
                        SloganChaine = sloganChaine
                    )

                    val metadata = LiveChannelMetadata(
                        rawdata = rawData,
                        userplayout = userPlayout,
                        channel = channel,
                        session = session,
                        position = position,
                        marker = marker,
                        id = id,
                        mount = mount,
                        channelkey = channelKey,
                        timestamp = timestamp,
                        artist = artist,
                        song = song,
                        station = station,
                        start = start,
                        duration = duration,
                        start_timestamp = startTimestamp,
                        type = type,
                        etype = etype,
                        isrc = isrc,
                        extdata = extdata,
                        images = images
                    )

                    // The callback gets every message, including the first, before the caller is
                    // resumed; an exception from mapPlaybackMedia lands in the catch, and then the
                    // caller is not resumed.
                    callback.onMessage(newMessage = metadata.mapPlaybackMedia())
                    // Only the first message resumes the caller. Resuming twice would throw, and
                    // after a cancel isActive is false, so later frames only reach the callback.
                    if (continuation.isActive) continuation.resume(metadata)
                } catch (ex: Exception) {
                    // Any parse or mapping error is printed and the frame skipped; the socket
                    // stays open.
                    ex.printStackTrace()
                }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                super.onFailure(webSocket, t, response)
                currentStatus = SocketStatus.FAILED
                // Cancels with no cause, so the caller sees a CancellationException;
                // currentStatus, already FAILED, tells it apart from a close. After a resume this
                // cancel has no effect.
                continuation.cancel()
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosing(webSocket, code, reason)
                // Sets CLOSING only; the caller stays suspended until onClosed or onFailure.
                currentStatus = SocketStatus.CLOSING
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosed(webSocket, code, reason)
                currentStatus = SocketStatus.CLOSE
                // Ends a caller still waiting for its first message; after a resume this cancel
                // does nothing.
                continuation.cancel()
            }
        })
    }

    /**
     * Does nothing when no socket was started. close with code 1000 asks for a normal close; a
     * false result falls back to cancel, which drops the connection at once.
     */
    suspend fun closeSocket() {
        try {
            if (socket?.close(1000, null) == false) {
                socket?.cancel()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            // Also cancels when close throws, so the connection is not left open.
            socket?.cancel()
        }
    }
}
