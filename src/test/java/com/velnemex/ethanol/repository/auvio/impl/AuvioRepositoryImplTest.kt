package com.velnemex.ethanol.repository.auvio.impl

import android.app.Application
import backend.BackendServer
import backend.portabilityCode
import backend.recordProgress
import com.gigya.android.sdk.Gigya
import com.velnemex.ethanol.repository.auvio.ILiveSocketListener
import com.velnemex.ethanol.repository.auvio.SocketStatus
import com.velnemex.ethanol.repository.auvio.data.CollectionWidgetContent
import com.velnemex.ethanol.repository.auvio.data.ExplorePageContent
import com.velnemex.ethanol.repository.auvio.data.PlaybackMedia
import com.velnemex.ethanol.repository.auvio.data.ReplayMediaWidgetItem
import com.velnemex.gigya.SocialNetwork
import com.velnemex.gigya.entity.ErrorCodes
import com.velnemex.gigya.entity.GigyaErrorException
import com.velnemex.gigya.entity.User
import com.velnemex.gigya.service.GigyaService
import com.velnemex.gigya.service.RTBFGigyaAccount
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException

/** The repository as RepositoryCollection builds it, against the backend stand-in and the Gigya stand-in. */
@RunWith(RobolectricTestRunner::class)
class AuvioRepositoryImplTest {

    private val application: Application = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendServer
    private lateinit var repository: AuvioRepositoryImpl

    @Before
    fun setUp() {
        // A new server for each test, so users, favorites and history never carry over between
        // tests.
        backend = BackendServer().start(18080)
        repository = AuvioRepositoryImpl(
            context = application,
            userAgent = "Android-phone-1.0",
            gigyaService = GigyaService(application = application),
            deviceId = "device-1",
            deviceName = "Pixel 8",
            deviceType = AuvioRepositoryImpl.DeviceType.Mobile
        )
    }

    @After
    fun tearDown() {
        backend.shutdown()
    }

    /**
     * A random UUID gives each call a new address, so repeated sign-ups within a test never
     * collide.
     */
    private fun register(email: String = "u${UUID.randomUUID()}@example.be", password: String = "secret1"): String {
        repository.signUpWithPassword(email, password, "Ann", "Peeters", 2, 3, 1990, "1000")
        return email
    }

    private fun signIn(): User {
        val email = register()
        Gigya.getInstance(RTBFGigyaAccount::class.java).markVerified(email)
        // The `!!` fails the test if login returns no user.
        return repository.loginWithPassword(email, "secret1")!!
    }

    // ---- content and the user's lists ----

    @Test
    fun readsSettingsAPageItsWidgetsAndTheirNextPage() {
        assertTrue(repository.getSettings().menuItems.any { it.url == "/home" })

        val home = repository.getPage("home")
        assertEquals("HOME", home.pageType)
        val videos = home.widgets.first { it.title == "Les dernières vidéos" }
        val first = repository.getWidget(videos.contentPath)
        // The first page of the widget holds 12 items. The next link then yields page 2, which
        // must not be empty.
        assertEquals(12, (first.content as CollectionWidgetContent).items.size)
        assertTrue(first.content.items.all { it is ReplayMediaWidgetItem })

        val second = repository.getWidget(first.pagingLinks!!.next!!)
        assertEquals(2, second.pagingInfo!!.current)
        assertTrue((second.content as CollectionWidgetContent).items.isNotEmpty())
    }

    @Test
    fun searchesFromTheExplorerPageQueryPath() {
        val explorer = repository.getPage("explorer").content as ExplorePageContent
        val search = repository.performSearch(explorer.queryPath + "journal")
        // Asserts both the widget types and their order: programs first, then media.
        assertEquals(listOf("PROGRAM_LIST", "MEDIA_LIST"), search.widgets.map { it.type })
    }

    @Test
    fun addsListsAndRemovesAFavorite() {
        signIn()
        val added = repository.addFavorite("MEDIA", "m201")
        // A MEDIA favorite appears only in the MEDIA list and not under PROGRAM.
        assertEquals(listOf(added), repository.getFavorites("MEDIA"))
        assertEquals(emptyList<Any>(), repository.getFavorites("PROGRAM"))

        repository.removeFavorite(added.id)
        assertEquals(emptyList<Any>(), repository.getFavorites("MEDIA"))
    }

    @Test
    fun readsThePlayHistoryWithTheRedbeeSession() {
        val user = signIn()
        // Progress is in seconds. Only m201 is expected as ongoing, while both count in the full
        // history, so 3060 s on m202 is taken as finished.
        backend.recordProgress(user.uid, backend.catalog.media("m201")!!, 600)
        backend.recordProgress(user.uid, backend.catalog.media("m202")!!, 3060)

        val ongoing = repository.getPlayHistory(isOngoing = true).content as CollectionWidgetContent
        assertEquals(listOf("m201"), ongoing.items.map { (it as ReplayMediaWidgetItem).resourceId })
        assertEquals(2, (repository.getPlayHistory(isOngoing = false).content as CollectionWidgetContent).items.size)

        // Mon Auvio's "resume" widget reads the same history through the BFF client.
        val resume = repository.getWidget(repository.getPage("mon-auvio").widgets.first().contentPath)
        assertEquals(listOf("m201"), (resume.content as CollectionWidgetContent).items.map { (it as ReplayMediaWidgetItem).resourceId })
    }

    @Test
    fun createsUpdatesAndDeletesTheParentalControl() {
        val user = signIn()
        val changes = mutableListOf<String?>()
        // Records pin and level joined, or null on deletion, and only for this user, so other
        // users' changes cannot enter the list.
        backend.onParentalControlChanged = { userId, control -> if (userId == user.uid) changes += control?.let { "${it.pin}${it.level}" } }

        repository.createParentalControl("1234")
        // A second create while one exists must fail with an HttpException and must leave no
        // recorded change.
        assertTrue(runCatching { repository.createParentalControl("5678") }.exceptionOrNull() is HttpException)
        repository.updateParentalControl(parentalControl = "-16")
        repository.deleteParentalControl()
        // The created control carries level "-12" with pin 1234. The update keeps the pin and sets
        // "-16", and deletion records null.
        assertEquals(listOf("1234-12", "1234-16", null), changes)
    }

    @Test
    fun validatesThePortabilityCodeSentBySms() {
        signIn()
        val sent = repository.sendPortabilityCode()
        val code = backend.portabilityCode(sent.otpId)!!
        // Takes "111111" only when the real code is "000000", so the wrong code always differs
        // from the sent one.
        val wrong = if (code == "000000") "111111" else "000000"

        assertTrue(runCatching { repository.validatePortabilityCode(sent.otpId, wrong) }.exceptionOrNull() is HttpException)
        repository.validatePortabilityCode(sent.otpId, code)
        // A valid code is consumed: the backend no longer knows the code for that id.
        assertEquals(null, backend.portabilityCode(sent.otpId))
    }

    @Test
    fun opensAnAnonymousPlayerSessionAndReadsTheLocation() {
        val session = repository.getPlayerSession()
        // Without sign-in the session has an empty user id. A second call must return an equal
        // session.
        assertEquals("", session.userId)
        assertEquals(session, repository.getPlayerSession())
        assertEquals("BE", repository.getUserLocation().countryCode)
    }

    @Test
    fun readsThePurchasesOfTheSignedInUser() {
        signIn()
        assertEquals(emptyList<Any>(), repository.getPurchases())
        // Buys an offer straight on the backend with the repository's session token, so the next
        // read shows a purchase the repository did not make itself.
        val buy = Request.Builder()
            .url(backend.link("redbee/v2/customer/RTBF/businessunit/Auvio/store/purchase/offer_premium_month"))
            .header("Authorization", "Bearer ${repository.getPlayerSession().sessionToken}")
            .post(ByteArray(0).toRequestBody())
            .build()
        OkHttpClient().newCall(buy).execute().close()

        val purchase = repository.getPurchases().single()
        assertEquals("offer_premium_month", purchase.id)
        assertTrue(purchase.available)
    }

    @Test
    fun readsPlaybackMetadataAndRecommendations() {
        val media = repository.getPlaybackMedia("m201")
        assertEquals(MediaType.Replay, media.mediaType)
        assertEquals("m202", media.next!!.id)
        assertEquals(MediaType.Live, repository.getPlaybackLive("ch1").mediaType)

        assertTrue(repository.getPlaybackMediaReco("m201").isNotEmpty())
        assertTrue(repository.getPlaybackLiveReco("ch1").isNotEmpty())
    }

    @Test
    fun readsTheRadioOnAirAndItsNowPlayingMetadata() {
        val radio = repository.getRadioLiveMedia("ch4")
        val nowPlaying = repository.getLiveRadioMetadata("radiopremiere")
        assertEquals("Radio Première", radio.channel!!.name)
        assertEquals(radio.channel!!.name, nowPlaying.channel!!.name)
        assertTrue(nowPlaying.program!!.title.isNotEmpty())

        // The radio's socket: starting it returns once the first metadata came.
        val pushed = LinkedBlockingQueue<PlaybackMedia>()
        val listener = object : ILiveSocketListener {
            override fun onMessage(newMessage: PlaybackMedia) { pushed.add(newMessage) }
            override fun onSocketStatusChanged(status: SocketStatus) = Unit
        }
        // startSocketForRadio returns only after the first metadata, so it runs on another thread
        // with a 10-second limit. `get` throws if the call does not return in time.
        Executors.newSingleThreadExecutor().submit { repository.startSocketForRadio("radiopremiere", listener) }.get(10, TimeUnit.SECONDS)
        // By then the listener has queued at least one message, so `poll` is not null.
        assertEquals(radio.channel!!.name, pushed.poll()!!.channel!!.name)
        repository.stopSocketForRadio()
    }

    // ---- the account through the repository ----

    @Test
    fun registersResendsAndSignsInWithTheRightPasswordOnly() {
        val email = register()
        repository.resendEmail()
        Gigya.getInstance(RTBFGigyaAccount::class.java).markVerified(email)

        // A wrong password fails with the invalid-login code and leaves the session anonymous.
        val wrong = runCatching { repository.loginWithPassword(email, "wrong") }.exceptionOrNull() as GigyaErrorException
        assertEquals(ErrorCodes.CODE_INVALID_LOGIN_ID, wrong.errorCode)
        assertEquals("", repository.getPlayerSession().userId)

        val user = repository.loginWithPassword(email, "secret1")!!
        // After a successful login, the player session belongs to that user.
        assertEquals(user.uid, repository.getPlayerSession().userId)
        repository.sendEmailForForgotPassword(email)
    }

    @Test
    fun signsInWithASocialNetwork() {
        val user = repository.socialLogin(SocialNetwork.GOOGLE)
        assertTrue(user.isSocialLogin)
        // The account read after social login has the same uid as the returned user.
        assertEquals(user.uid, repository.getAccount().uid)
    }

    @Test
    fun writesTheAccountAndChangesThePassword() {
        val user = signIn()
        // The profile is passed as a JSON string under the "profile" key, and the city is read
        // back from the account.
        repository.setAccount(mapOf("profile" to """{"city":"Namur"}"""))
        assertEquals("Namur", repository.getAccount().city)

        repository.changePassword("secret1", "secret2")
        // After the logout, the new password must work and the session must be anonymous again.
        repository.logout()
        assertEquals("", repository.getPlayerSession().userId)
        assertEquals(user.uid, repository.loginWithPassword(user.email!!, "secret2")!!.uid)
    }

    @Test
    fun removesTheAccountOnTheCrmAndSignsOut() {
        val user = signIn()
        val token = repository.getPlayerSession().sessionToken
        repository.addFavorite("PROGRAM", "p2")

        repository.removeAccount()
        // Once the account is removed, reading it fails. The old session token is replaced and no
        // longer held by the backend, and the user is gone from the backend's users.
        assertTrue(runCatching { repository.getAccount() }.exceptionOrNull() is GigyaErrorException)
        assertNotEquals(token, repository.getPlayerSession().sessionToken)
        assertEquals(null, backend.sessions[token])
        assertFalse(backend.users.containsKey(user.uid))
    }
}
