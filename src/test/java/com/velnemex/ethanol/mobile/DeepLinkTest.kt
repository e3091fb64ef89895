package com.velnemex.ethanol.mobile

import android.content.Intent
import android.net.Uri
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.Navigation
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J6: links open their page, on a cold start (once startup has ended) and in the running app. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    private val backend = BackendServer()

    @Before
    fun startBackend() {
        backend.start(18080)
    }

    @After
    fun stopBackend() {
        backend.shutdown()
    }

    /** The page shown last (a prompt may show over it). */
    private fun AppHost.lastPage(): NavBackStackEntry =
        Navigation.findNavController(activity, R.id.nav_host_fragment).currentBackStack.value
            .last { it.destination.id == R.id.nav_page }

    /**
     * NavController stores the Intent that led to a destination under KEY_DEEP_LINK_INTENT; this
     * gives null for an entry not reached through a link. The untyped getParcelable is deprecated,
     * hence the suppression.
     */
    @Suppress("DEPRECATION")
    private fun NavBackStackEntry.link(): Uri? =
        arguments?.getParcelable<Intent>(NavController.KEY_DEEP_LINK_INTENT)?.data

    @Test
    fun anHttpsLinkOnColdStartOpensItsPageOfSeveralSegmentsOnceStartupHasEnded() {
        val host = AppHost().start(Uri.parse("https://auvio.rtbf.be/emission/terres-sauvages-p6"))
        assertTrue(host.waitForStartup())

        // The web link is expected to arrive at the page rewritten into the app's own scheme, with
        // the same path segments, so the comparison is made on the rewritten Uri.
        assertEquals(Uri.parse("auvio://page/emission/terres-sauvages-p6"), host.lastPage().link())
        // The program's page has loaded: its description shows.
        val description = "Voyage au cœur des grands espaces naturels d'Europe."
        assertTrue("$description in ${host.screenTexts()}", host.waitUntil(20_000) { description in host.screenTexts() })
    }

    @Test
    fun linksInTheRunningAppOpenTheirPages() {
        val host = AppHost().start()
        assertTrue(host.waitForStartup())

        val page = Uri.parse("auvio://page/emission/le-journal-p1")
        host.openLink(page)
        assertEquals(page, host.lastPage().link())

        // A menu entry's link goes through the bottom menu's slug to its page.
        host.openLink(Uri.parse("auvio://mon-auvio"))
        // This link is not compared as a Uri, because it is resolved through the menu's slug: the
        // test polls for up to five seconds until the page's pagePath argument equals that slug.
        assertTrue(host.waitUntil(5_000) { host.lastPage().arguments?.getString("pagePath") == "mon-auvio" })
    }
}
