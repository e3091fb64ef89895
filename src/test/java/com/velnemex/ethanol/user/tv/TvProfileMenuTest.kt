/*
 * Drives the whole app in TV qualifiers (960x540dp, landscape, television) through AppHost against
 * a local BackendServer on port 18080, always signed in first. One test opens the settings deep
 * link and checks the TV profile menu's rows and its logout confirmation, which "no" dismisses.
 * The other walks the TV parental control: it creates a PIN in a popup, then lifts the rating
 * after confirming with that PIN. Both check the signed-in user's pinCode and parentalControl on
 * the app container. Every screen check polls host.screenTexts for up to 20 seconds, so
 * asynchronous loading and navigation do not fail it.
 */
package com.velnemex.ethanol.user.tv

import android.net.Uri
import backend.BackendServer
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.mobile.AppHost
import com.velnemex.ethanol.mobile.signIn
import com.velnemex.ethanol.user.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J31, the profile menu: in TV UI mode the app's settings link opens the TV variant of the
 * profile menu (its four large rows and the user's first name), and its logout row asks for a
 * confirmation that "no" dismisses; its parental control row opens the TV parental control.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class TvProfileMenuTest {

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
    fun theSettingsLinkOpensTheTvProfileMenu() {
        // startSignedIn must run first, because it assigns the lateinit host that every later
        // helper reads.
        startSignedIn("tv.profile@example.be")

        host.openLink(Uri.parse("auvio://settings"))
        see(text(R.string.tv_profile_screen_title))
        // The first name given at sign-in appears in the menu.
        see("Ann")
        see(text(R.string.tv_profile_screen_parental_control))
        see(text(R.string.tv_profile_screen_portability))
        see(text(R.string.tv_profile_screen_premium))
        see(text(R.string.tv_profile_screen_logout))

        host.tap(text(R.string.tv_profile_screen_logout))
        see(text(R.string.tv_profile_screen_logout_confirm_title))
        host.tap(text(R.string.tv_profile_screen_logout_confirm_no))
        // Once the confirmation title is gone, the profile menu's title is still shown, so "no"
        // leaves the user signed in on the menu.
        gone(text(R.string.tv_profile_screen_logout_confirm_title))
        see(text(R.string.tv_profile_screen_title))
    }

    @Test
    fun theTvParentalControlCreatesThePinAndLiftsTheRatingThroughItsPopups() {
        val container = startSignedIn("tv.parental@example.be")
        host.openLink(Uri.parse("auvio://settings"))
        host.tap(text(R.string.tv_profile_screen_parental_control))
        // Its TV variant, in TV UI mode: buttons that open popups.
        see(text(R.string.parental_control_create_pin_button))
        host.tap(text(R.string.parental_control_create_pin_button))
        see(text(R.string.parental_control_create_pin_title))
        // The popup's two PIN fields, empty.
        host.type("", "1234")
        host.type("", "1234")
        host.tap(text(R.string.parental_control_validate))
        see(text(R.string.parental_control_pin_creation_success))
        // The new PIN reaches the signed-in user held by the app container, not only the screen.
        assertEquals("1234", container.currentUser.value?.pinCode)

        host.tap(text(R.string.parental_control_modify_parental_button))
        // Choosing the "disabled" rating and validating opens a popup that asks for the PIN before
        // the change is applied.
        host.tap(text(R.string.parental_control_item_disabled))
        host.tap(text(R.string.parental_control_validate))
        see(text(R.string.parental_control_modification_popup_title))
        host.type("", "1234")
        host.tap(text(R.string.parental_control_validate))
        see(text(R.string.parental_control_info_text_disabled))
        // Once lifted, the user's parentalControl is stored as "all".
        assertEquals("all", container.currentUser.value?.parentalControl)
    }

    /** Starts the app and signs in a user registered and verified on the sign-in stand-in. */
    private fun startSignedIn(email: String): CommonSharedAppContainer {
        host = AppHost().start()
        // waitForStartup returns false when startup does not finish in time, and the message names
        // that case.
        assertTrue("startup finished", host.waitForStartup())
        return host.signIn(email)
    }

    /**
     * Expected texts are read from the app's string resources, so they follow the strings the app
     * shows.
     */
    private fun text(id: Int) = host.application.getString(id)

    /**
     * Polls up to 20000 ms for the exact text among the screen texts, and reports all current
     * texts on failure.
     */
    private fun see(text: String) =
        assertTrue("\"$text\" in ${host.screenTexts()}", host.waitUntil(20_000) { text in host.screenTexts() })

    private fun gone(text: String) =
        assertTrue("\"$text\" gone from ${host.screenTexts()}", host.waitUntil(20_000) { text !in host.screenTexts() })
}
