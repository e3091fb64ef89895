/*
 * Caches a token pair and returns its access token, calling getTokens on first use and
 * refreshTokens once the access token's exp claim is within refreshThreshold of now. Subclasses
 * supply both fetch methods, and reset clears the cache so the next getToken fetches a fresh pair.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.Base64
import java.util.Calendar

internal abstract class JWTManager(
    private val refreshThreshold: Long = 0
) {
    @JsonClass(generateAdapter = true)
    internal data class JWTTokenData(val exp: Long)
    private val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
    data class Tokens(val accessToken: String, val refreshToken: String)

    abstract suspend fun getTokens(): Tokens
    abstract suspend fun refreshTokens(refreshToken: String): Tokens

    private var tokens: Tokens? = null

    // Expiration of the access token in milliseconds, read from the "exp" claim of its payload
    private fun getExpiration(): Long? = tokens?.run {
        val parts = this.accessToken.split(".")

        if (parts.size == 3) {
            val payload = Base64.getUrlDecoder()
                .decode(parts[1])
                .toString(Charsets.UTF_8)

            val tokenAdapter: JsonAdapter<JWTTokenData>? = moshi.adapter(JWTTokenData::class.java)
            val tokenData = tokenAdapter?.fromJson(payload)

            // exp is in seconds, so 1000 becomes 1000000 ms to compare with the clock.
            tokenData?.exp?.times(1000)
        } else null
    }

    suspend fun getToken(): String {
        tokens = if (tokens == null) {
            getTokens()
        } else if (Calendar.getInstance().time.time > getExpiration()!! - refreshThreshold) {
            // A failed refresh falls back to a full getTokens call.
            try {
                refreshTokens(tokens!!.refreshToken)
            } catch (e: Exception) {
                getTokens()
            }
        } else {
            tokens
        }

        return tokens!!.accessToken
    }

    fun reset() {
        tokens = null
    }
}
