/*
 * Wraps the Gigya Android SDK's callback-based account calls as suspend functions. Each one uses
 * suspendCoroutine, so the calling coroutine resumes with the mapped result or with an exception.
 * Construction sets up the Facebook and Gigya SDKs before any request can be sent. Two mutable
 * fields are shared across calls. userUid is set by successful logins and account reads and writes
 * and cleared on several failures, and getJwt depends on it. regToken is stored when registration
 * or login reports a pending verification, and resendEmail sends it. Every failure routed through
 * createException also reaches handleError, which may start a background logout.
 */
package com.velnemex.gigya.service

import android.app.Application
import android.util.Log
import com.velnemex.gigya.SocialNetwork
import com.velnemex.gigya.entity.GigyaErrorException
import com.velnemex.gigya.entity.User
import com.facebook.FacebookSdk
import com.gigya.android.sdk.Config
import com.gigya.android.sdk.Gigya
import com.gigya.android.sdk.GigyaCallback
import com.gigya.android.sdk.GigyaLoginCallback
import com.gigya.android.sdk.api.GigyaApiResponse
import com.gigya.android.sdk.network.GigyaError
import com.google.gson.Gson
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Session state lives in this instance, so separate instances never share userUid or regToken.
 */
class GigyaService(val application: Application) {

    /**
     * Fetched once from Gigya's container in init; serverTimeOffset reads its offset on every
     * access.
     */
    private val config: Config
    /**
     * Null until a successful login, register, getAccount, changePassword or updateUser returns an
     * account; getJwt returns null while it stays null.
     */
    private var userUid: String? = null

    init {
        // Gigya.setApplication must run before the container lookup and getInstance below, so this
        // order cannot be changed.
        FacebookSdk.sdkInitialize(application)
        Gigya.setApplication(application)
        config = Gigya.getContainer().get(Config::class.java)
        // The gigya property has a getter and no backing field, so it can be used here even though
        // it is declared later.
        gigya.init("YOUR_GIGYA_API_KEY", "eu1.gigya.com")
    }

    /**
     * Falls back to 0 when the SDK config holds no server offset.
     */
    val serverTimeOffset: Long
        get() = config.serverOffset ?: 0L

    /**
     * Resolves the SDK instance on every access instead of caching it.
     */
    private val gigya: Gigya<RTBFGigyaAccount>
        get() = Gigya.getInstance(RTBFGigyaAccount::class.java)

    /**
     * Only the four listed codes trigger a logout, and every other code is ignored. Because this
     * function is not suspend, the logout runs in GlobalScope without being awaited. Any exception
     * it throws is discarded, so the caller still gets its original error.
     */
    internal fun handleError(error: GigyaError) {
        when (error.errorCode) {
            // Session-related errors: drop the local session
            403005,
            403007,
            403011,
            403012 -> {
                GlobalScope.launch {
                    try {
                        logout()
                    } catch (e: Exception) {
                    }
                }
            }
            else -> { }
        }
    }

    /**
     * Runs the session check first, then wraps the error. The social network's gigyaId is attached
     * only when a network is given, so email-based calls pass null.
     */
    internal fun createException(error: GigyaError, socialNetwork: SocialNetwork?): Exception {
        handleError(error)
        return GigyaErrorException(error, socialNetwork?.gigyaId)
    }

    /**
     * Requests the profile and data sections, and all outcomes are mapped by loginCallbackWrapper.
     */
    suspend fun login(email: String, password: String): User {
        val params: MutableMap<String, Any> = mutableMapOf(
            "include" to ACCOUNT_INCLUDE
        )
        return loginCallbackWrapper { callback ->
            gigya.login(email, password, params, callback)
        }
    }

    suspend fun getAccount(): User {
        return suspendCoroutine { continuation ->
            val params: MutableMap<String, Any> = mutableMapOf(
                "include" to ACCOUNT_INCLUDE
            )
            // Also asks for the address and phones profile fields, which the plain include list
            // does not cover.
            params["extraProfileFields"] = EXTRA_PROFILE_FIELDS
            gigya.getAccount(true, params, object : GigyaCallback<RTBFGigyaAccount>() {
                override fun onSuccess(response: RTBFGigyaAccount) {
                    userUid = response.uid
                    continuation.resume(response.toUser())
                }

                override fun onError(error: GigyaError) {
                    userUid = null
                    continuation.resumeWithException(createException(error, null))
                }
            })
        }
    }

    /**
     * Passes params through unchanged, including null, and leaves userUid untouched on both
     * success and error.
     */
    suspend fun setAccount(params: Map<String, Any>?) {
        return suspendCoroutine { continuation ->
            gigya.setAccount(params, object : GigyaCallback<RTBFGigyaAccount>() {
                override fun onSuccess(response: RTBFGigyaAccount) {
                    continuation.resume(Unit)
                }

                override fun onError(error: GigyaError) {
                    continuation.resumeWithException(createException(error, null))
                }
            })
        }
    }

    /**
     * Sends the current and new password through setAccount. On success userUid is refreshed from
     * the returned account; on error it is cleared.
     */
    suspend fun changePassword(currentPassword: String, newPassword: String) {
        return suspendCoroutine { continuation ->
            val params: MutableMap<String, Any> = mutableMapOf(
                "password" to currentPassword,
                "newPassword" to newPassword
            )
            gigya.setAccount(params, object : GigyaCallback<RTBFGigyaAccount>() {
                override fun onSuccess(response: RTBFGigyaAccount) {
                    userUid = response.uid
                    continuation.resume(Unit)
                }

                override fun onError(error: GigyaError) {
                    userUid = null
                    continuation.resumeWithException(createException(error, null))
                }
            })
        }
    }

    /**
     * Logs both the response and the error under the SendEmail tag before resuming.
     */
    suspend fun sendEmailForForgotPassword(loginId: String) {
        return suspendCoroutine { continuation ->

            gigya.forgotPassword(loginId, object : GigyaCallback<GigyaApiResponse>() {
                override fun onSuccess(response: GigyaApiResponse) {
                    Log.i("SendEmail","ForgotPassword $response")
                    continuation.resume(Unit)
                }

                override fun onError(error: GigyaError) {
                    Log.i("SendEmail","ForgotPassword $error")
                    continuation.resumeWithException(createException(error, null))
                }

            })
        }
    }

    suspend fun resendEmail() {
        return suspendCoroutine { continuation ->
            val params: MutableMap<String, Any?> = mutableMapOf(
                "regToken" to regToken
            )

            // regToken is whatever the last pending verification stored. If none was stored, this
            // throws before any request is sent.
            if (regToken == null) {
                throw Exception("regToken is null")
            }
            gigya.send("accounts.resendVerificationCode", params,
                object : GigyaCallback<GigyaApiResponse>() {
                    override fun onSuccess(result: GigyaApiResponse) {
                        continuation.resume(Unit)
                    }

                    override fun onError(error: GigyaError) {
                        continuation.resumeWithException(createException(error, null))
                    }

                })
        }
    }

    /**
     * Resolves to true on both full success and pending verification, and never to false. Every
     * other outcome is an exception.
     */
    suspend fun register(
            firstName: String,
            lastName: String,
            email: String,
            password: String,
            location: String,
            birthDay: Int?,
            birthMonth: Int?,
            birthYear: Int?): Boolean {
        return suspendCoroutine { continuation ->
            val profile: MutableMap<String, Any> = mutableMapOf(
                "firstName" to firstName,
                "lastName" to lastName
            )
            // An empty location is left out rather than sent as an empty zip. For example,
            // location "" with birthYear 1990 and the other birth fields null gives a profile of
            // firstName, lastName and birthYear only.
            if (location.isNotEmpty()) {
                profile["zip"] = location
            }
            birthDay?.let { profile["birthDay"] = it }
            birthMonth?.let { profile["birthMonth"] = it }
            birthYear?.let { profile["birthYear"] = it }

            // The profile goes in as a JSONObject, whereas updateUser sends Gson-serialized
            // strings.
            val params: MutableMap<String, Any> = mutableMapOf(
                "profile" to JSONObject(profile)
            )

            gigya.register(email, password, params, object : GigyaLoginCallback<RTBFGigyaAccount>() {
                // Returns true like onSuccess, and stores regToken, which resendEmail depends on.
                override fun onPendingVerification(response: GigyaApiResponse, regToken: String) {
                    userUid = null
                    this@GigyaService.regToken = regToken
                    continuation.resume(true)
                }

                override fun onError(error: GigyaError) {
                    userUid = null
                    continuation.resumeWithException(createException(error, null))
                }

                // Cancellation on the SDK side becomes a CancellationException for the caller, and
                // userUid is cleared.
                override fun onOperationCanceled() {
                    userUid = null
                    continuation.resumeWithException(CancellationException())
                }

                override fun onSuccess(result: RTBFGigyaAccount) {
                    userUid = result.uid
                    continuation.resume(true)
                }
            })
        }
    }


    /**
     * Passes socialNetwork to the wrapper so that any GigyaErrorException carries its gigyaId.
     */
    suspend fun socialLogin(socialNetwork: SocialNetwork): User {
        val params: MutableMap<String, Any> = mutableMapOf(
            "include" to ACCOUNT_INCLUDE
        )
        return loginCallbackWrapper(socialNetwork) { callback ->
            gigya.login(socialNetwork.gigyaId, params, callback)
        }
    }

    suspend fun logout() {
        return suspendCoroutine { continuation ->
            gigya.logout(object : GigyaCallback<GigyaApiResponse>() {
                override fun onSuccess(response: GigyaApiResponse?) {
                    // userUid is cleared only when logout succeeds, so a failed logout leaves it
                    // unchanged.
                    userUid = null
                    continuation.resume(Unit)
                }

                override fun onError(error: GigyaError) {
                    // Bypasses createException on purpose. Routing through it would call
                    // handleError, and a session error code would then launch yet another logout.
                    continuation.resumeWithException(GigyaErrorException(error, null))
                }
            })
        }
    }

    // Obtain a JSON Web token
    suspend fun getJwt(): String? {
        // Without a known UID, this returns null immediately and makes no request.
        val uid = userUid ?: return null

        return suspendCoroutine<String?> { continuation ->
            val params: MutableMap<String, Any> = mutableMapOf("UID" to uid)
            gigya.send("accounts.getJWT", params,
                object : GigyaCallback<GigyaApiResponse>() {
                override fun onSuccess(response: GigyaApiResponse?) {

                    // The token is read from the response's id_token field. A missing field or a
                    // null response becomes an IllegalStateException rather than a null result.
                    val token = response?.getField("id_token", String::class.java)
                    if(token != null) {
                        continuation.resume(token)
                    }
                    else {
                        continuation.resumeWithException(IllegalStateException("Missing token in response"))
                    }
                }

                override fun onError(error: GigyaError) {
                    continuation.resumeWithException(createException(error, null))
                }
            })
        }
    }

    /**
     * Shared by login and socialLogin. The block receives the prepared callback and must start the
     * SDK request with it. It is crossinline because it runs inside the suspendCoroutine lambda.
     */
    private suspend inline fun loginCallbackWrapper(
            socialNetwork: SocialNetwork? = null,
            crossinline block: (GigyaLoginCallback<RTBFGigyaAccount>) -> Unit
    ): User {
        return suspendCoroutine<User> { continuation ->
            val callback = object : GigyaLoginCallback<RTBFGigyaAccount>() {
                override fun onSuccess(result: RTBFGigyaAccount) {
                    userUid = result.uid
                    continuation.resume(result.toUser())
                }

                override fun onError(error: GigyaError) {
                    userUid = null
                    continuation.resumeWithException(createException(error, socialNetwork))
                }

                override fun onOperationCanceled() {
                    userUid = null
                    continuation.resumeWithException(CancellationException())
                }

                // A pending verification is reported as a failure that carries the regToken,
                // unlike register, which treats it as success. Both keep it for resendEmail.
                override fun onPendingVerification(response: GigyaApiResponse, regToken: String) {
                    userUid = null
                    this@GigyaService.regToken = regToken
                    // The pending-verification response is turned into a GigyaError so that
                    // handleError sees its code just as it would for any other failure.
                    val error = GigyaError.fromResponse(response)
                    handleError(error)
                    continuation.resumeWithException(
                            PendingVerificationGigyaErrorException(error, regToken))
                }

            }
            // The request starts only here, after every callback branch is in place.
            block(callback)
        }
    }

    /**
     * Arguments left null are omitted from the request, so only the fields supplied are changed.
     */
    suspend fun updateUser(
        email: String? = null,
        firstName: String? = null,
        lastName: String? = null,
        address: String? = null,
        city: String? = null,
        zip: String? = null,
        countryCode: String? = null,
        phoneNumber: String? = null,
        birthDay: Int? = null,
        birthMonth: Int? = null,
        birthYear: Int? = null,
        gender: String? = null,
        photoUrl: String? = null,
        thumbnailUrl: String? = null,
        isBelgian: Boolean? = null,
        pinCode: String? = null,
        parentalControl: String? = null
    ): User{
        return suspendCoroutine<User> { continuation ->
            // Create a JSON object for the "profile" data
            val profile = mutableMapOf<String, Any>()
            email?.let { profile["email"] = it }
            firstName?.let { profile["firstName"] = it }
            lastName?.let { profile["lastName"] = it }
            address?.let { profile["address"] = it }
            city?.let { profile["city"] = it }
            zip?.let { profile["zip"] = it }
            // countryCode is sent under the key country.
            countryCode?.let { profile["country"] = it }
            // The phone number is wrapped as a single-entry list. For example, "123" becomes
            // phones [{"number":"123"}].
            phoneNumber?.let { profile["phones"] = listOf(mapOf("number" to it)) }
            birthDay?.let { profile["birthDay"] = it }
            birthMonth?.let { profile["birthMonth"] = it }
            birthYear?.let { profile["birthYear"] = it }
            gender?.let { profile["gender"] = it }
            photoUrl?.let { profile["photoURL"] = it }
            thumbnailUrl?.let { profile["thumbnailURL"] = it }
            // Serialized to a JSON string. For example, firstName "Ann" alone gives
            // {"firstName":"Ann"}, and no profile arguments gives {}.
            val profileJson = Gson().toJson(profile)

            // Create a JSON object for the "data" data
            val data = mutableMapOf<String, Any>()
            pinCode?.let { data["pin"] = it }
            isBelgian?.let { data["belgian"] = it }
            parentalControl?.let { data["parentalControl"] = it }
            // Both profile and data are always sent, even when empty. For example, with only
            // isBelgian true, data is {"belgian":true} and profile is {}.
            val dataJsonObject = Gson().toJson(data)

            // Finalize the Json with the map of parameters to send
            val params: MutableMap<String, Any> = mutableMapOf(
                "profile" to profileJson,
                "data" to dataJsonObject
                )

                // Each argument given is sent under the account field that toUser reads it from.
                this.gigya.setAccount(params, object: GigyaCallback<RTBFGigyaAccount>() {

                    // A successful update refreshes userUid and returns the account mapped to a
                    // User. On error, userUid is not changed.
                    override fun onSuccess(account: RTBFGigyaAccount) {
                        userUid = account.uid
                        continuation.resume(account.toUser())
                    }

                    override fun onError(error: GigyaError) {
                        continuation.resumeWithException(createException(error, null))
                    }
                }
                )

        }
    }

    private companion object {
        /**
         * Sent as the include parameter by login, socialLogin and getAccount.
         */
        private const val ACCOUNT_INCLUDE = "profile,data"
        private const val EXTRA_PROFILE_FIELDS = "address,phones"
    }

    /**
     * Written only by the pending-verification callbacks and never cleared, so a later
     * registration or login overwrites it.
     */
    private var regToken: String? = null
}
