// Stand-in for the Enigma player SDK: its exposure client. Calls
// <base>/v2/customer/<cu>/businessunit/<bu>/<path> with the session's Bearer token over OkHttp, on a background
// executor (callers post the results to the main looper), and turns refusals into the SDK's error classes.
package com.lanrerix.enigma.core.context

import com.lanrerix.enigma.core.error.AssetGeoBlockedError
import com.lanrerix.enigma.core.error.AssetNotAvailableError
import com.lanrerix.enigma.core.error.EnigmaError
import com.lanrerix.enigma.core.error.InvalidAssetError
import com.lanrerix.enigma.core.error.NotEntitledToAssetError
import com.lanrerix.enigma.core.session.Session
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

internal object Exposure {
    val http = OkHttpClient()
    val io: ExecutorService = Executors.newCachedThreadPool { Thread(it, "enigma-exposure").apply { isDaemon = true } }

    private fun url(session: Session, path: String) = EnigmaRiverContext.exposureBaseUrl() +
        "/v2/customer/${session.businessUnit.customerName}/businessunit/${session.businessUnit.businessUnitName}/$path"

    private fun request(session: Session) = Request.Builder().header("Authorization", "Bearer ${session.sessionToken}")
        .header("Accept", "application/json").header("User-Agent", EnigmaRiverContext.appName())

    /** GET about one asset; blocking, so never on the main thread. */
    fun get(session: Session, path: String, assetId: String, query: Map<String, Any> = emptyMap()): JSONObject {
        val url = url(session, path).toHttpUrl().newBuilder().apply { query.forEach { (k, v) -> addQueryParameter(k, v.toString()) } }.build()
        val response = try {
            http.newCall(request(session).url(url).build()).execute()
        } catch (e: IOException) {
            throw EnigmaError("Exposure unreachable: ${e.message}", 0x1, e)
        }
        response.use { r ->
            val json = runCatching { JSONObject(r.body!!.string()) }.getOrNull()
            if (r.isSuccessful) return json ?: throw EnigmaError("Malformed exposure answer for $path", 0x2)
            throw when (val reason = json?.optString("message").orEmpty()) {
                "GEO_BLOCKED" -> AssetGeoBlockedError(assetId)
                "NOT_ENTITLED" -> NotEntitledToAssetError(assetId)
                "NOT_PUBLISHED", "LICENSE_EXPIRED" -> AssetNotAvailableError(assetId, reason)
                "UNKNOWN_ASSET" -> InvalidAssetError(assetId)
                else -> EnigmaError("Exposure answered ${r.code} $reason for $path", r.code)
            }
        }
    }

    /** POST whose answer nobody waits for (player events). */
    fun send(session: Session, path: String, body: JSONObject) = io.execute {
        runCatching {
            http.newCall(request(session).url(url(session, path)).post(body.toString().toRequestBody("application/json".toMediaType())).build())
                .execute().close()
        }
    }
}

internal fun JSONArray?.objects(): List<JSONObject> = this?.let { a -> (0 until a.length()).mapNotNull { a.optJSONObject(it) } }.orEmpty()

internal fun JSONObject.strings(key: String): List<String> = optJSONArray(key)?.let { a -> (0 until a.length()).map { a.optString(it) } }.orEmpty()
