/*
 * Starts the app with no backend listening and waits for the startup's error dialog. It then
 * starts the backend and taps Retry to see startup complete. The backend is nullable because it
 * only exists for the second half of the test, so shutdown is skipped if the test failed before
 * creating it.
 */
package com.velnemex.ethanol.mobile

import androidx.navigation.Navigation
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J3: without the settings the startup shows its error dialog; Retry runs the startup again. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class StartupErrorTest {

    private var backend: BackendServer? = null

    @After
    fun stopBackend() {
        backend?.shutdown()
    }

    @Test
    fun settingsFailingShowTheErrorDialogAndRetryStartsTheApp() {
        // No backend yet: the settings can't be loaded.
        val host = AppHost().start()
        val retry = host.application.getString(R.string.error_button_retry)
        // The wait allows up to a minute, because the settings request has to fail before the
        // dialog shows.
        assertTrue("error dialog", host.waitUntil(60_000) { retry in host.screenTexts() })
        assertTrue(host.currentDestination() == R.id.navigation_startup)

        // The backend is started only after the failure has shown, so the retry's request is the
        // first one to reach it.
        backend = BackendServer().start(18080)
        host.tap(retry)

        assertTrue("startup finished", host.waitForStartup())
        val navController = Navigation.findNavController(host.activity, R.id.nav_host_fragment)
        assertEquals(R.id.nav_page, navController.getBackStackEntry(R.id.nav_page).destination.id)
    }
}
