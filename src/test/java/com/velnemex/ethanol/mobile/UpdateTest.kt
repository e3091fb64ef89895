package com.velnemex.ethanol.mobile

import androidx.navigation.Navigation
import backend.BackendServer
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
 * J2: the remote versions config offers an update at startup (the app is version 1300050).
 * "Update" opens the store and ends the process, so it is not tapped here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class UpdateTest {

    private val backend = BackendServer()

    @Before
    fun startBackend() {
        backend.start(18080)
    }

    @After
    fun stopBackend() {
        backend.shutdown()
    }

    private fun versions(min: Int, current: Int) {
        // This replaces the versions entry with JSON built from the two numbers; blockedVersions
        // is always empty here.
        backend.catalog.remoteConfig.put("versions", """{"minVersion":$min,"currentVersion":$current,"blockedVersions":[]}""")
    }

    /**
     * Each call builds a new AppHost only to resolve a string from the application's resources.
     */
    private fun text(id: Int) = AppHost().application.getString(id)

    @Test
    fun anOptionalUpdateIsOfferedAndLaterGoesOnToTheHomePage() {
        // With the app at 1300050, min 1 is at or below it and current 1300051 is above it, so an
        // update exists but is not required and the optional prompt is expected.
        versions(min = 1, current = 1300051)
        val host = AppHost().start()

        val later = text(R.string.update_optional_button_later)
        assertTrue("update prompt", host.waitUntil(60_000) { later in host.screenTexts() })
        assertTrue(text(R.string.update_optional_message) in host.screenTexts())
        host.tap(later)

        assertTrue("startup finished", host.waitForStartup())
        val navController = Navigation.findNavController(host.activity, R.id.nav_host_fragment)
        assertEquals(R.id.nav_page, navController.getBackStackEntry(R.id.nav_page).destination.id)
    }

    @Test
    fun anImmediateUpdateKeepsTheAppOnItsPrompt() {
        // min 1300051 is above 1300050, so the app is below the minimum and the immediate prompt
        // is expected, without its Later button.
        versions(min = 1300051, current = 1300051)
        val host = AppHost().start()

        val message = text(R.string.update_immediate_message)
        assertTrue("update prompt", host.waitUntil(60_000) { message in host.screenTexts() })
        assertFalse(text(R.string.update_optional_button_later) in host.screenTexts())
        // After two more seconds the destination is still the startup one: the immediate prompt
        // keeps startup from going on to the page.
        host.settle(2_000)
        assertEquals(R.id.navigation_startup, host.currentDestination())
    }
}
