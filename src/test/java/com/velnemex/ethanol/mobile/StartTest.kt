package com.velnemex.ethanol.mobile

import androidx.navigation.Navigation
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J1: the app starts as Android starts it and reaches the home page with its menu and top bar. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class StartTest {

    private val backend = BackendServer()

    @Before
    fun startBackend() {
        backend.start(18080)
    }

    @After
    fun stopBackend() {
        backend.shutdown()
    }

    @Test
    fun startReachesTheHomePageWithItsMenuAndTopBar() {
        val host = AppHost().start()

        assertTrue("startup finished", host.waitForStartup())

        // The page is on the stack (a login or notifications prompt may show over it).
        val navController = Navigation.findNavController(host.activity, R.id.nav_host_fragment)
        // getBackStackEntry throws IllegalArgumentException when no nav_page entry exists, so this
        // line fails the test if the page was never reached, whatever is shown over it.
        assertEquals(R.id.nav_page, navController.getBackStackEntry(R.id.nav_page).destination.id)
        val texts = host.screenTexts()
        // The bottom menu holds the settings' menu items, the top bar the login entry.
        val menu = backend.catalog.settings.getJSONArray("menu")
        // Each label must equal one whole text on screen, since membership in the list compares
        // whole strings.
        for (i in 0 until menu.length()) {
            val label = menu.getJSONObject(i).getString("label")
            assertTrue("menu item $label in $texts", label in texts)
        }
        // The expected label is resolved from the app's resources, so it follows the locale the
        // test runs in.
        assertTrue("login entry in $texts", host.application.getString(R.string.login_action_button_title) in texts)
    }
}
