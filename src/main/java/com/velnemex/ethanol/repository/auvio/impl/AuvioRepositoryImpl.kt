/*
 * Exposes the app's content, account, favourites, parental-control, playback and radio operations
 * as blocking calls, mostly by wrapping suspend calls to the `client` APIs or to `GigyaService` in
 * `runBlocking`, so the calling thread waits for each network round trip. Two mutable fields carry
 * state between calls. `userProfile` is set by the login paths and `getAccount`, cleared by
 * `logout` and `removeAccount`, and supplies the uid for every user-scoped request.
 * `playerSession` holds the Redbee token, is filled at login or lazily by an anonymous login, and
 * is used wherever a bearer header is built. User-scoped calls therefore need one of the login or
 * account calls to have run first.
 */
package com.velnemex.ethanol.repository.auvio.impl

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager
import com.velnemex.ethanol.mobile.R
import com.velnemex.ethanol.repository.auvio.AuvioWebSocket
import com.velnemex.ethanol.repository.auvio.IAuvioRepository
import com.velnemex.ethanol.repository.auvio.ILiveSocketListener
import com.velnemex.ethanol.repository.auvio.data.FavoriteWidgetItem
import com.velnemex.ethanol.repository.auvio.data.IWidgetItem
import com.velnemex.ethanol.repository.auvio.data.Page
import com.velnemex.ethanol.repository.auvio.data.PlaybackMedia
import com.velnemex.ethanol.repository.auvio.data.PlayerSession
import com.velnemex.ethanol.repository.auvio.data.PortabilityCodeSended
import com.velnemex.ethanol.repository.auvio.data.Purchase
import com.velnemex.ethanol.repository.auvio.data.Search
import com.velnemex.ethanol.repository.auvio.data.Settings
import com.velnemex.ethanol.repository.auvio.data.Widget
import com.velnemex.farkit.log.Log
import com.velnemex.gigya.SocialNetwork
import com.velnemex.gigya.entity.User
import com.velnemex.gigya.service.GigyaService
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking

internal class AuvioRepositoryImpl(
    private val context: Context,
    userAgent: String,
    private val gigyaService: GigyaService,
    private val deviceId: String,
    private val deviceName: String,
    private val deviceType: DeviceType
) : IAuvioRepository {

    val TAG = "AuvioRepository"
    /**
     * Built from the same `gigyaService` and `deviceId` as the repository; its `jwtInterceptor` is
     * reset after every Gigya login, social login, logout and account removal.
     */
    val client = AuvioClient(context, userAgent, gigyaService, deviceId)
    /**
     * A null value means no user; favourites, parental control, portability and play history all
     * read `uid` from here.
     */
    private var userProfile: User? = null
    /**
     * Returned as is by `getPlayerSession` while non-null; only a null value triggers a new
     * anonymous Redbee login.
     */
    private var playerSession: PlayerSession? = null
    private var liveSocket: AuvioWebSocket? = null

    override fun getSettings(): Settings = runBlocking {
        client.bffAPI.settings().map()
    }

    override fun getPage(pagePath: String): Page = runBlocking {
        val page = fetchPage(pagePath)
        // Without a uid, the "mon-auvio" page is rebuilt with an empty list as its third argument
        // and null as its last, while title, type, content and analytics are copied; every other
        // path or any signed-in user gets the fetched page unchanged.
        if (userProfile?.uid == null && pagePath == "mon-auvio") {
            Page(page.title, page.pageType, listOf(), page.content, page.analyticsData, null)
        } else {
            page
        }
    }

    override fun performSearch(query: String): Search = runBlocking {
        client.bffAPI.search(query).map()
    }

    /**
     * Only the literal segment "users/{id}" is substituted, so "users/{id}/favorites" becomes
     * "users/<uid>/favorites" and paths without it pass through untouched.
     */
    fun applyUserIdIfNeeded(path: String): String {
        return path.replace("users/{id}", "users/${userProfile?.uid}")
    }

    /**
     * Only paths containing "play-history" get a header, and building it may perform an anonymous
     * login through `getPlayerSession` if no session is cached yet.
     */
    fun getRedbeeTokenIfNeeded(path: String): String? {
        return if (path.contains("play-history")) {
            getPlayerSession().run { "Bearer $sessionToken" }
        } else null
    }

    override fun getWidget(widgetPath: String): Widget = runBlocking {
        Log.e(TAG, "Widget ${widgetPath}")
        // A fresh empty `Ref.ObjectRef` is handed to `fetchWidget` on each call, so nothing held
        // in it survives from one widget request to the next.
        fetchWidget(widgetPath, Ref.ObjectRef())
    }

    override fun resendEmail() = runBlocking {
        gigyaService.resendEmail()
        Unit
    }

    override fun sendPortabilityCode(): PortabilityCodeSended = runBlocking {
        Log.i("SendPortabilAuvioRP", "SendPort ${userProfile?.uid}")
        // This throws without a request when there is no profile or its uid is "".
        userProfile?.uid?.also {
            Log.i("SendPortabilAuvioRP", "SendPort 2")
        }?.takeIf { it != "" }?.run {
            Log.i("SendPortabilAuvioRP", "SendPort 3")
            client.u2cAPI.sendPortabilityCode(userId = this).map()
        } ?: throw IllegalStateException("Invalid User Id")
    }

    /**
     * Unlike `sendPortabilityCode`, a missing or empty uid makes this return without a request or
     * an error.
     */
    override fun validatePortabilityCode(otpId: String, smsCode: String): Unit = runBlocking {
        userProfile?.uid?.takeIf { it != "" }?.run {
            client.u2cAPI.validatePortabilityCode(userId = this, body = ValidatePortabilityCodeBody(otpId, smsCode))
        }
    }

    override fun sendEmailForForgotPassword(email: String): Unit = runBlocking {
        gigyaService.sendEmailForForgotPassword(email)
    }

    /**
     * Order matters: Gigya login first, then the JWT reset, then a Redbee login with Gigya's fresh
     * JWT. The `!!` throws if Gigya has no JWT, and both fields are written only after Redbee
     * answers, so a failure anywhere leaves the previous user and session in place.
     */
    override fun loginWithPassword(login: String, password: String): User? = runBlocking {
        val gigyaUser = gigyaService.login(login, password)
        // Reset JWT Token
        client.jwtInterceptor.reset()
        // Get Redbee Session
        client.redbeeAPI.gigyaLogin(
            authRequest = RedbeeGigyaAuthRequest(
                jwt = gigyaService.getJwt()!!,
                device =
                RedbeeGigyaAuthRequestDevice(
                    deviceId = deviceId,
                    name = deviceName,
                    type = when (deviceType) {
                        DeviceType.Mobile -> "MOBILE"
                        DeviceType.Tablet -> "TABLET"
                        DeviceType.STB -> "STB"
                    }
                )
            )
        ).run {
            // The label targets the repository's field explicitly, since inside `run` the receiver
            // is the Redbee response whose `sessionToken`, `expirationDateTime` and `userId` build
            // the new session.
            this@AuvioRepositoryImpl.userProfile = gigyaUser
            playerSession = PlayerSession(sessionToken, expirationDateTime, userId)
        }
        gigyaUser
    }

    /**
     * Same three-step flow as `loginWithPassword`, but the user comes from the account Gigya
     * already holds instead of credentials.
     */
    override fun autoLoginWithSavedUser(): User? = runBlocking {
        val gigyaUser = gigyaService.getAccount()
        // Reset JWT Token
        client.jwtInterceptor.reset()
        // Get Redbee Session
        client.redbeeAPI.gigyaLogin(
            authRequest = RedbeeGigyaAuthRequest(
                jwt = gigyaService.getJwt()!!,
                device =
                RedbeeGigyaAuthRequestDevice(
                    deviceId = deviceId,
                    name = deviceName,
                    type = when (deviceType) {
                        DeviceType.Mobile -> "MOBILE"
                        DeviceType.Tablet -> "TABLET"
                        DeviceType.STB -> "STB"
                    }
                )
            )
        ).run {
            this@AuvioRepositoryImpl.userProfile = gigyaUser
            playerSession = PlayerSession(sessionToken, expirationDateTime, userId)
        }
        gigyaUser
    }

    override fun signUpWithPassword(
        email: String,
        password: String,
        firstname: String,
        lastname: String,
        birthDay: Int?,
        birthMonth: Int?,
        birthYear: Int?,
        location: String
    ): Unit = runBlocking {
        gigyaService.register(firstname, lastname, email, password, location, birthDay, birthMonth, birthYear)
    }

    override fun createParentalControl(pin: String) {
        // A null profile and an empty uid both throw before any request; the same guard is
        // repeated in the other parental-control and favourite writes.
        val userId = userProfile?.uid ?: throw IllegalStateException("Invalid User Id")

        if (userId == "") {
            throw IllegalStateException("Invalid User Id")
        }

        runBlocking {
            val request = ParentalControlRequestBody(pin)
            client.u2cAPI.createParentalControl(userId = userId, body = request)
        }
    }

    override fun updateParentalControl(pin: String?, parentalControl: String?, parentalControlDisabled: Date?) {
        val userId = userProfile?.uid ?: throw IllegalStateException("Invalid User Id")

        if (userId == "") {
            throw IllegalStateException("Invalid User Id")
        }

        runBlocking {
            // All three nullable values are forwarded as received to
            // `updateParentalControlRequest`, which decides what a null means.
            this@AuvioRepositoryImpl.updateParentalControlRequest(
                userId,
                pin,
                parentalControl,
                parentalControlDisabled
            )
        }
    }

    override fun deleteParentalControl() {
        val userId = userProfile?.uid ?: throw IllegalStateException("Invalid User Id")

        if (userId == "") {
            throw IllegalStateException("Invalid User Id")
        }

        runBlocking {
            client.u2cAPI.deleteParentalControl(userId = userId)
        }
    }

    override fun getAccount(): User = runBlocking {
        // This refreshes the cached profile with the account Gigya returns.
        gigyaService.getAccount().also { userProfile = it }
    }

    override fun setAccount(params: Map<String, Any>): Unit = runBlocking {
        gigyaService.setAccount(params)
    }

    /**
     * A null or empty uid makes the whole call a no-op. Otherwise the CRM deletion runs first; if
     * it throws, the logout, reset and clearing below are skipped.
     */
    override fun removeAccount() {
        Log.i("UserId", "UserId ${userProfile?.uid}")
        userProfile?.uid?.takeIf { it != "" }?.run {
            Log.i("UserId", "Bonjour")
            runBlocking {
                // `this@run` is the uid string picked out by `takeIf`.
                client.crmAPI.deleteUser(userId = this@run)
                // Gigya Logout
                gigyaService.logout()
                // Reset JWT Token
                client.jwtInterceptor.reset()
                // Clear user profile & Player session
                userProfile = null
                playerSession = null
            }
        }
    }

    override fun changePassword(currentPassword: String, newPassword: String): Unit = runBlocking {
        gigyaService.changePassword(currentPassword, newPassword)
    }

    /**
     * Only the Gigya side is updated here: no Redbee login happens, so `playerSession` keeps
     * whatever session was cached before, or stays null and falls back to anonymous.
     */
    override fun socialLogin(socialNetwork: SocialNetwork): User = runBlocking {
        // Gigya Login
        gigyaService.socialLogin(socialNetwork)
            .apply {
                // Reset JWT Token
                client.jwtInterceptor.reset()
                // Save User Private data
                userProfile = this
            }
    }

    /**
     * Clearing both fields means the next user-scoped call throws and the next `getPlayerSession`
     * makes an anonymous session.
     */
    override fun logout() = runBlocking {
        // Gigya Logout
        gigyaService.logout()
        // Reset JWT Token
        client.jwtInterceptor.reset()
        // Clear user profile & Player session
        userProfile = null
        playerSession = null
    }

    override fun getPlayerSession(): PlayerSession {
        return playerSession ?: runBlocking {
            // Screen size in pixels from the default display is sent with the anonymous login
            // request.
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val metrics = Point()
            display.getSize(metrics)

            client.redbeeAPI.anonymousLogin(
                loginRequest =
                RedbeeAnonymousAuthRequest(
                    device =
                    RedbeeAnonymousAuthRequestDevice(
                        width = metrics.x,
                        height = metrics.y,
                        model = Build.MODEL,
                        name = deviceName,
                        os = "Android",
                        osVersion = Build.VERSION.RELEASE,
                        manufacturer = Build.MANUFACTURER,
                        type = when (deviceType) {
                            DeviceType.Mobile -> "MOBILE"
                            DeviceType.Tablet -> "TABLET"
                            DeviceType.STB -> "STB"
                        }
                    ),
                    deviceId = deviceId
                )
            ).let {
                // Anonymous sessions are stored with an empty user id, unlike login sessions,
                // which take the Redbee `userId`.
                playerSession = PlayerSession(it.sessionToken, it.expirationDateTime, "")
                playerSession!!
            }
        }
    }

    override fun addFavorite(type: String, resourceId: String): FavoriteWidgetItem {
        val userId = userProfile?.uid ?: throw IllegalStateException("Invalid User Id")

        if (userId == "") {
            throw IllegalStateException("Invalid User Id")
        }

        val request = FavoriteAddRequestBody(type, resourceId)
        return runBlocking { addFavoriteItem(type, userId, request, resourceId) }
    }

    /**
     * Unlike `addFavorite`, a missing or empty uid returns silently instead of throwing.
     */
    override fun removeFavorite(resourceId: String) {
        val userId = userProfile?.uid ?: return

        if (userId == "") {
            return
        }

        runBlocking { client.u2cAPI.removeFavorite(userId = userId, id = resourceId) }
    }

    override fun getFavorites(type: String, resourceId: String?): List<FavoriteWidgetItem> {
        val userId = userProfile?.uid ?: throw IllegalStateException("Invalid User Id")

        if (userId == "") {
            throw IllegalStateException("Invalid User Id")
        }

        val itemList = arrayListOf<FavoriteWidgetItem>()
        // The cursor starts null for the first page and is handed to `fetchFavorites` on every
        // request.
        val cursor = Ref.ObjectRef<String?>()
        // Each page's `links.next` becomes the next cursor. For example, a first page with next
        // "x" and a second with next null gives two requests and stops.
        do {
            cursor.element = runBlocking {
                fetchFavorites(cursor, type, resourceId, userId)
            }.run {
                // Null entries and favourites with a null resource are dropped, so the list can be
                // shorter than the server's count.
                itemList.addAll(data.mapNotNull { entity ->
                    entity?.let { favorite ->
                        favorite.resource?.let { FavoriteWidgetItem(favorite.id, it.id, it.resourceType) }
                    }
                })
                links?.next
            }
        } while (cursor.element != null)
        return itemList
    }

    /**
     * `userProfile!!` throws if no one is logged in, and the bearer token may come from an
     * anonymous session.
     */
    override fun getPlayHistory(programId: String?, mediaId: String?, isOngoing: Boolean): Widget = runBlocking {
        client.u2cAPI.getPlayHistory(
            userId = userProfile!!.uid,
            redbeeToken = getPlayerSession().run { "Bearer $sessionToken" },
            programId = programId,
            mediaIds = mediaId,
            isOngoing = isOngoing
        ).map()
    }

    override fun getPlaybackMedia(id: String): PlaybackMedia = runBlocking {
        // The resource-type string passed to `mapMedia` tells VOD ("MEDIA") apart from the live
        // variants ("LIVE").
        client.bffAPI.vodMedia(id = id).mapMedia("MEDIA")
    }

    override fun getPlaybackLive(id: String): PlaybackMedia = runBlocking {
        client.bffAPI.liveMedia(id = id).mapMedia("LIVE")
    }

    override fun getPlaybackMediaReco(id: String): List<IWidgetItem> = runBlocking {
        // Items whose mapping returns null are dropped from the recommendation list.
        client.bffAPI.mediaRecommendation(id = id, resourceType = "MEDIA").data.mapNotNull { it.map() }
    }

    override fun getPlaybackLiveReco(id: String): List<IWidgetItem> = runBlocking {
        client.bffAPI.mediaRecommendation(id = id, resourceType = "LIVE").data.mapNotNull { it.map() }
    }

    /**
     * The listener URL comes from the app's string resources, and the socket is started with the
     * given play-session ids.
     */
    override fun startSocketForRadio(playSessionIds: String, callback: ILiveSocketListener): Unit = runBlocking {
        liveSocket = AuvioWebSocket(callback, context.getString(R.string.auvio_streamabc_listener_url))
        liveSocket?.run {  startSocket(playSessionIds) }
    }

    /**
     * Does nothing if no socket was ever started; the reference is kept after closing.
     */
    override fun stopSocketForRadio(): Unit = runBlocking {
        liveSocket?.run {  closeSocket() }
    }

    override fun getLiveRadioMetadata(id: String): PlaybackMedia = runBlocking {
        client.streamABCAPI.getRadioLiveMetadata(id).mapPlaybackMedia()
    }

    override fun getRadioLiveMedia(id: String): PlaybackMedia = runBlocking {
        client.bffAPI.radioLiveMedia(id = id).mapMedia("LIVE")
    }

    override fun getUserLocation(): UserLocation = runBlocking {
        client.redbeeAPI.getLocation()
    }

    override fun getPurchases(): List<Purchase> = runBlocking {
        // Purchases require a Redbee bearer token, so this can trigger an anonymous login first.
        client.redbeeAPI.getPurchase(
            redbeeToken = getPlayerSession().run { "Bearer $sessionToken" }
        ).purchases.map { it.map() }
    }

    override fun clickTracking(url: String): Unit = runBlocking {
        // Only the request itself matters here, since the response is not returned.
        client.bffAPI.getUrl(url)
    }

    /**
     * Each value is sent to Redbee as the upper-case strings "MOBILE", "TABLET" and "STB" in the
     * three request builders above.
     */
    enum class DeviceType {
        Mobile,
        Tablet,
        STB
    }
}
