/*
 * Builds every Retrofit service the repository calls once per instance, in declaration order: the
 * JSON adapters, the Moshi that ties them together, the two OkHttp clients, then the five
 * services. The BFF, Redbee and StreamABC services use the plain client; U2C and CRM use a derived
 * client whose extra interceptor adds a bearer token taken from the Gigya service, and that
 * interceptor is exposed as jwtInterceptor.
 */
package com.velnemex.ethanol.repository.auvio.impl

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.velnemex.ethanol.mobile.R
import com.velnemex.ethanol.repository.auvio.impl.apis.BFFAPI
import com.velnemex.ethanol.repository.auvio.impl.apis.CRMAPI
import com.velnemex.ethanol.repository.auvio.impl.apis.RedbeeAPI
import com.velnemex.ethanol.repository.auvio.impl.apis.StreamABCAPI
import com.velnemex.ethanol.repository.auvio.impl.apis.U2CAPI
import com.velnemex.gigya.service.GigyaService
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The HTTP side of the repository: one OkHttp client that sends the app's user agent, one Moshi
 * and a Retrofit service for each backend, at the base URLs of res/values/config.xml. The U2C and
 * CRM calls act for the signed-in user, so their client also sends the user's Gigya JWT.
 */
internal class AuvioClient(
    context: Context,
    userAgent: String,
    gigyaService: GigyaService,
    deviceId: String
) {

    /**
     * The same instance is added to userOkHttpClient below, so whatever is done to it holds for
     * all U2C and CRM calls.
     */
    val jwtInterceptor = JWTInterceptor(gigyaService)

    /**
     * Kept as fields because Moshi needs them at build time and they need that Moshi back
     * afterwards.
     */
    private val pageDataEntityAdapter = PageDataEntityEntityAdapter()
    private val widgetEntityAdapter = WidgetEntityAdapter()
    private val widgetItemEntityAdapter = WidgetItemEntityAdapter()
    private val widgetDataEntityAdapter = WidgetDataEntityAdapter()

    /**
     * The four polymorphic adapters come first. Every class marked @JsonClass(generateAdapter =
     * true) gets its checked-in XJsonAdapter, which Moshi looks up by name; the classes without one
     * (the data classes that StreamABC and the casting lists use, the smart ads rules) fall back to
     * reflection.
     */
    val moshi: Moshi = Moshi.Builder()
        .add(pageDataEntityAdapter)
        .add(widgetEntityAdapter)
        .add(widgetItemEntityAdapter)
        .add(widgetDataEntityAdapter)
        .addLast(KotlinJsonAdapterFactory())
        .build()
        .also {
            // Each adapter is registered before the Moshi exists, so it can only be handed the
            // finished instance now, before any service is built.
            pageDataEntityAdapter.moshi = it
            widgetEntityAdapter.moshi = it
            widgetItemEntityAdapter.moshi = it
            widgetDataEntityAdapter.moshi = it
        }

    /**
     * header() replaces any User-Agent a request already carries, so every call through either
     * client sends the given userAgent.
     */
    private val okHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
        }
        .build()

    /**
     * newBuilder() keeps the User-Agent interceptor and the connection pool of okHttpClient and
     * adds the JWT interceptor after it, so user calls carry both headers.
     */
    private val userOkHttpClient = okHttpClient.newBuilder()
        .addInterceptor(jwtInterceptor)
        .build()

    /**
     * These initializers run after moshi and the clients, in declaration order; placed above
     * moshi, retrofit() would read it before it is set and creating the converter would fail.
     */
    val bffAPI: BFFAPI = retrofit(context.getString(R.string.auvio_bff_base_url), okHttpClient)
        .create(BFFAPI::class.java)
    val u2cAPI: U2CAPI = retrofit(context.getString(R.string.auvio_u2c_base_url), userOkHttpClient)
        .create(U2CAPI::class.java)
    val redbeeAPI: RedbeeAPI = retrofit(context.getString(R.string.auvio_redbee_base_url), okHttpClient)
        .create(RedbeeAPI::class.java)
    val crmAPI: CRMAPI = retrofit(context.getString(R.string.auvio_crm_base_url), userOkHttpClient)
        .create(CRMAPI::class.java)
    val streamABCAPI: StreamABCAPI = retrofit(context.getString(R.string.auvio_streamabc_base_url), okHttpClient)
        .create(StreamABCAPI::class.java)

    /**
     * Retrofit rejects a base URL whose path does not end in '/', so each config string must end
     * with one for these properties to initialize.
     */
    private fun retrofit(baseUrl: String, client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()

    /**
     * Adds "Authorization: Bearer <JWT>" to each request, the JWT being the one Gigya issues for
     * the signed-in account. It is fetched on first use and again once expired; reset() drops it
     * at login and logout.
     */
    class JWTInterceptor(private val gigyaService: GigyaService) : JWTManager(), Interceptor {

        // The !! throws NullPointerException when Gigya returns no JWT.
        override suspend fun getTokens(): Tokens = Tokens(accessToken = gigyaService.getJwt()!!, refreshToken = "")

        // Gigya has no refresh token: a new JWT is asked for the same session.
        override suspend fun refreshTokens(refreshToken: String): Tokens = getTokens()

        override fun intercept(chain: Interceptor.Chain): Response {
            // intercept is not a suspend function, so runBlocking holds the OkHttp calling thread
            // until getToken() has a token; any fetch it makes delays this request instead of
            // running alongside it.
            val token = runBlocking { getToken() }
            return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }
    }
}
