/*
 * Fetches audience targeting data for a page URL over HTTPS and hands the parsed JSON object to an
 * AudienceListener on the main thread. retrieve builds the URL, adding consent parameters from
 * ConsentStore, and enqueues the call through the Firebase Performance OkHttp wrapper. The
 * callback then chooses one of four notify methods: transport failure, non-2xx status, parse
 * failure or success. Each outcome posts one listener call through asyncManager.postToMain,
 * because OkHttp runs the callbacks on its own threads.
 */
package com.obverel.mobile.android.internal.utils.audiences

import android.accounts.NetworkErrorException
import common.Logger
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obverel.mobile.android.external.exception.OpeException
import consent.ConsentStore
import async.AsyncManager
import audience.AudienceListener
import audience.AudienceRetriever
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import sdk.SdkConfig
import java.io.IOException

internal class AudienceRetrieverImpl(
    private val okHttpClient: OkHttpClient,
    gson : Gson,
    private val asyncManager: AsyncManager
) : AudienceRetriever {

    private val gson = gson

    override fun retrieve(pageUrl: String, listener: AudienceListener) {
            fetchAudiencesInternal(pageUrl, listener)
    }

    private fun buildUrl(pageUrl: String) : HttpUrl {

        // {customer} subdomain + /v1/targeting?url={URL}
        val url = HttpUrl.Builder()
            .scheme("https")
            .host("%s.profiles.tagger.acme.example".format(SdkConfig.host()))
            .addEncodedPathSegments("v1/targeting")
            .addQueryParameter("url", pageUrl)

        // Each consent parameter is sent only when its key is present, so a device with no stored
        // consent sends neither gdpr_applies nor consent_string.
        if(ConsentStore.has("IABTCF_gdprApplies")) {
            url.addQueryParameter("gdpr_applies", ConsentStore.gdprApplies().toString())
        }
        if(ConsentStore.has("IABTCF_TCString")) {
            url.addQueryParameter("consent_string", ConsentStore.consentString())
        }

        return url.build()

    }

    private fun fetchAudiencesInternal(
        pageUrl: String,
        listener: AudienceListener
    ) {
        Logger.debug("fetching audiences")

        val url = buildUrl(pageUrl)

        val request = Request.Builder()
            .addHeader("Content-Type", "application/json")
            .url(url)
            .build()

        FirebasePerfOkHttpClient.enqueue(okHttpClient.newCall(request), object : Callback {

            override fun onFailure(call: Call, e: IOException) {
                asyncManager.postToMain {
                    notifyFailure(listener, e)
                }
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    // runCatching routes Gson parse errors to notifyError instead of letting them
                    // escape the OkHttp callback. response.use closes the body once parsing
                    // finishes, whether or not it succeeds.
                    runCatching {
                        val type = object : TypeToken<Map<String, Any>>() {}.type
                        // For a Map<String, Any> target, Gson produces JSON numbers as Double and
                        // nested objects as maps, so listeners see those types.
                        response.use { gson.fromJson<Map<String, Any>>(it.body?.charStream(), type) }
                    }.onSuccess { audiences ->
                        asyncManager.postToMain {
                            notifySuccess(listener, audiences)
                        }
                    }.onFailure { t ->
                        asyncManager.postToMain {
                            notifyError(t, listener)
                        }
                    }
                } else {
                    // Only the status code is read after this point, and it stays available after
                    // the response is closed.
                    response.close()
                    asyncManager.postToMain {
                        notifyHttpError(response, listener)
                    }
                }
            }
        })
    }

    /**
     * Used for parse failures; the raw Throwable is forwarded unwrapped.
     */
    private fun notifyError(error: Throwable, listener: AudienceListener) {
        Logger.error(error, "fetch audiences error")
        listener.onError(error)
    }

    private fun notifySuccess(
        listener: AudienceListener,
        audiences: Map<String, Any>
    ) {
        Logger.debug("fetch audiences with success")
        listener.onSuccess(audiences)
    }

    /**
     * Transport failures reach the listener as the raw IOException, while HTTP status failures
     * arrive as OpeException, so listeners can tell the two apart.
     */
    private fun notifyFailure(listener: AudienceListener, e: IOException) {
        listener.onError(e)
    }

    private fun notifyHttpError(
        response: Response,
        listener: AudienceListener
    ) {
        Logger.warn("fetch audiences error http status code = ${response.code}")
        // The HTTP status becomes errorCode. For example, a 404 gives errorCode 404 and a wrapped
        // NetworkErrorException with the message "status code = 404".
        listener.onError(OpeException(response.code, NetworkErrorException("status code = ${response.code}")))
    }

}
