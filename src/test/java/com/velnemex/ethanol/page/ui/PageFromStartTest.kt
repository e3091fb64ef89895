package com.velnemex.ethanol.page.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import backend.BackendServer
import backend.recordProgress
import backend.slotPath
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.mobile.AppHost
import com.velnemex.ethanol.mobile.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J7, J8, J9, J10, J11, J12, J13, J14 from the start: the app starts as Android starts it, on the home page of the
 * backend stand-in, and its pages are driven through the texts a user reads.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class PageFromStartTest {

    private val backend = BackendServer()
    private lateinit var host: AppHost

    @Before
    fun startBackend() {
        backend.start(18080)
    }

    @After
    fun stopBackend() {
        backend.shutdown()
    }

    @Test
    fun seeAllOpensTheWidgetsPage() {
        start()
        see("En direct maintenant")
        // The first "see all" on the home page is the live widget's, which leads to the live page.
        host.tap(text(R.string.see_all).uppercase())
        see("À suivre")
    }

    @Test
    fun aCardOpensItsPage() {
        start()
        host.tap("Explorer")
        see("Rechercher une émission, une vidéo, un podcast")
        host.type("", "enquêtes")
        see("Émissions (1)")
        // The program's card (its poster, described by the program's title) opens the program's
        // page with its seasons.
        host.tap("Les Enquêtes du Lac")
        see("Saisons")
    }

    @Test
    fun aGuestOnMonAuvioSeesTheLoginCard() {
        start()
        host.tap("Mon Auvio")
        see(text(R.string.start_login_button_title))
    }

    @Test
    fun aSearchQueryShowsResultsAndAnEmptyQueryNone() {
        start()
        host.tap("Explorer")
        see("Rechercher une émission, une vidéo, un podcast")
        host.type("", "enquêtes")
        see("Émissions (1)")
        host.type("enquêtes", "")
        gone("Émissions (1)")
    }

    @Test
    fun aVideoPagesPlayOpensThePlayerWithItsExtras() {
        startSignedIn("page.play@example.be")
        host.openLink(Uri.parse("auvio://page/media/le-retour-m201"))
        see("Le retour")
        host.tap(text(R.string.start))
        assertTrue("the player on screen", host.waitUntil(5_000) { host.top?.javaClass?.name == "com.velnemex.auvio.player.PlayerActivity" })
        assertEquals("m201", host.top!!.intent.getStringExtra("assetId"))
        // Closed as a user closes it (a first back may only hide the controls), which stops its
        // loading: left open, the player would go on loading into the next test's app (its
        // manifest retries until a backend answers again).
        assertTrue("the player closed", host.waitUntil(10_000) { host.back(); host.top?.javaClass?.name != "com.velnemex.auvio.player.PlayerActivity" })
    }

    @Test
    fun aVideoWatchedHalfwayOffersToResumeOrRestart() {
        val container = startSignedIn("page.history@example.be")
        // The user watched ten minutes of it on another device.
        backend.recordProgress(container.currentUser.value!!.uid, backend.catalog.media("m201")!!, 600)
        host.openLink(Uri.parse("auvio://page/media/le-retour-m201"))
        see("Le retour")
        see(text(R.string.resume))
        see(text(R.string.restart))
    }

    @Test
    fun aPlayedVideosCardOnMonAuvioShowsItsProgress() {
        val container = startSignedIn("page.progress@example.be")
        // Ten of the 52 minutes watched on another device.
        backend.recordProgress(container.currentUser.value!!.uid, backend.catalog.media("m201")!!, 624)
        host.tap("Mon Auvio")
        see("Reprendre la lecture")
        assertTrue("the video's card", host.waitUntil(20_000) { described("Le retour") })
        val bars = nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo)?.current }
        assertTrue("a fifth watched in $bars", bars.any { it in 0.19f..0.21f })
    }

    @Test
    fun aFavoriteAddedOnAVideoPageIsOnMonAuvioAndGoesWhenRemoved() {
        startSignedIn("page.favorite@example.be")
        host.openLink(Uri.parse("auvio://page/media/le-retour-m201"))
        see("Le retour")
        // A video of a program adds its program to the favorites.
        host.tap(text(R.string.add_to_my_list))
        see(text(R.string.program_added))
        host.tap("Mon Auvio")
        see("Mes émissions favorites")
        assertTrue("the program's card on mon-auvio", host.waitUntil(20_000) { described("Les Enquêtes du Lac") })
        // The menu starts its page on a stack of its own: the video page is opened again.
        host.openLink(Uri.parse("auvio://page/media/le-retour-m201"))
        see("Le retour")
        host.tap(text(R.string.add_to_my_list))
        see(text(R.string.program_removed))
    }

    @Test
    fun aLivePagesReminderSchedulesItsWork() {
        startSignedIn("page.reminder@example.be")
        val catalog = backend.catalog
        val next = catalog.channels.filter { !it.radio }.flatMap { catalog.upcoming(it) }
            .first { it.from.isAfter(catalog.now()) }
        host.openLink(Uri.parse("auvio://page" + slotPath(next.slot)))
        see(next.slot.title)
        host.tap(text(R.string.remind_me))
        see(text(R.string.notification_reminder_scheduled))
        val work = WorkManager.getInstance(host.application)
            .getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get()
        assertTrue("reminder work in $work", work.isNotEmpty())
    }

    @Test
    fun aSeasonTabLoadsItsEpisodes() {
        start()
        host.openLink(Uri.parse("auvio://page/emission/les-enquetes-du-lac-p2"))
        see("Saison 1 ( 3 épisodes )")
        host.tap("Saison 1 ( 3 épisodes )")
        host.tap("Saison 2 ( 2 épisodes )")
        // The episodes come after the page's widgets.
        repeat(3) { scroll() }
        assertTrue("season 2's episode", host.waitUntil(20_000) { shows("Un hiver de silence") })
        assertFalse("season 1's episode", shows("La disparue du moulin"))
    }

    @Test
    fun aMosaicCategoryFilterNarrowsTheGrid() {
        start()
        host.openLink(Uri.parse("auvio://page/mosaique"))
        see("Le Journal de 19h30")
        host.tap("Toutes")
        host.tap("Documentaires")
        assertTrue("documentaries only", host.waitUntil(20_000) { !shows("Le Journal de 19h30") && shows("La bataille de Waterloo") })
    }

    @Test
    fun aProgramsTrailerPlaysMutedTogglesAndOpensItsMedia() {
        start()
        host.openLink(Uri.parse("auvio://page/emission/les-enquetes-du-lac-p2"))
        see("Saison 1 ( 3 épisodes )")
        scroll()
        // The trailer plays the program's last episode at once, muted.
        assertTrue("playing", host.waitUntil(20_000) { described("Pause") })
        assertTrue("muted", described("Muted"))
        host.tap("Muted")
        assertTrue("sound on", described("Sound on"))
        host.tap("Pause")
        assertTrue("paused", host.waitUntil(20_000) { described("Play") })
        host.tap(text(com.velnemex.ethanol.page.R.string.program_action_play_button_title))
        see("La lettre anonyme")
    }

    @Test
    fun aProgramPageSharesItsLinkAndOpensItsNextAiring() {
        start()
        host.openLink(Uri.parse("auvio://page/emission/les-enquetes-du-lac-p2"))
        see(text(R.string.share))
        host.tap(text(R.string.share))
        val send = host.startedOutside.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("${backend.base}share/emission/les-enquetes-du-lac-p2", send.getStringExtra(Intent.EXTRA_TEXT))
        // The program's next airing is one of its links: a reminder to set, or the live if it is on now.
        host.tap("Prochaine diffusion")
        val airing = listOf(text(R.string.remind_me), text(R.string.live))
        assertTrue("$airing in ${host.screenTexts()}", host.waitUntil(20_000) { host.screenTexts().any { it in airing } })
    }

    @Test
    fun aSeasonsEpisodesComePageAfterPage() {
        start()
        host.openLink(Uri.parse("auvio://page/emission/les-enquetes-du-lac-p2"))
        see("Saison 1 ( 3 épisodes )")
        // The backend gives two episodes a page: the third comes with the next one.
        repeat(3) { scroll() }
        assertTrue("season 1's third episode", host.waitUntil(20_000) { shows("Les eaux noires") })
    }

    @Test
    fun thePremiumPageOffersProductsWhosePageShowsThePriceAndFiltersByCategory() {
        start()
        host.tap("Premium")
        see("Nos offres")
        host.tap("Auvio Premium")
        see("4,99 €")
        host.tap("Filtrer")
        see("Série Corner")
        // The category's widget opens on a page of its own.
        host.tap("Série Corner")
        assertTrue("its premium episode", host.waitUntil(20_000) { "Filtrer" !in host.screenTexts() && described("Le secret de la villa") })
    }

    private fun scroll() = assertTrue("a list to scroll", host.scroll())

    private fun shows(text: String) = text in host.screenTexts() || described(text)

    /** Whether a node on screen is described by [text] (images carry their title so). */
    private fun described(text: String) = "[$text]" in host.screenTexts()

    /** The placed semantics nodes of every window on screen. */
    private fun nodes(): List<SemanticsNode> {
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        fun roots(view: View): List<ViewRootForTest> = when (view) {
            is ViewRootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        return host.windowRoots().flatMap { roots(it) }.flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }
            .filter { it.layoutInfo.isPlaced }
    }

    private fun start() {
        host = AppHost().start()
        assertTrue("startup finished", host.waitForStartup())
        // The login and notification prompts that may show over the first page are put off.
        repeat(2) { if (host.waitUntil(3_000) { "Plus tard" in host.screenTexts() }) host.tap("Plus tard") }

    }

    /**
     * Starts the app and, once the startup screen is done, signs in a user registered and verified
     * on the sign-in stand-in through the login use cases on the app's own container.
     */
    private fun startSignedIn(email: String): CommonSharedAppContainer {
        start()
        return host.signIn(email)
    }

    private fun text(id: Int) = host.application.getString(id)

    private fun see(text: String) =
        assertTrue("\"$text\" in ${host.screenTexts()}", host.waitUntil(20_000) { text in host.screenTexts() })

    private fun gone(text: String) =
        assertTrue("\"$text\" gone from ${host.screenTexts()}", host.waitUntil(20_000) { text !in host.screenTexts() })
}
