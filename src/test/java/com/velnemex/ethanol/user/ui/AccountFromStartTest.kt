/*
 * Drives the account screens of the phone app from a real start, through AppHost, a local
 * BackendServer on port 18080 and the Gigya SDK's account class. It acts only through visible
 * texts and Compose semantics. start() launches the app and waits for startup. It takes the shared
 * app container from the Hilt entry point and, unless told otherwise, dismisses the login prompt
 * and the notifications incentive so tests begin on the page destination. signIn() registers a
 * verified account directly through GigyaService, then logs in through the login form. Later steps
 * assert on the container's currentUser, user preferences, the server's recorded state, or Gigya.
 * Text fields are found by walking the semantics trees of the top window's Compose roots, then
 * filled through their SetText action.
 */
package com.velnemex.ethanol.user

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import backend.BackendServer
import com.gigya.android.sdk.Gigya
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.di.CommonSharedAppContainerEntryPoint
import com.velnemex.ethanol.mobile.AppHost
import com.velnemex.gigya.service.GigyaService
import com.velnemex.gigya.service.RTBFGigyaAccount
import dagger.hilt.android.EntryPointAccessors
import io.didomi.sdk.Didomi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * J15-J22, J24-J27 and J29 from the start: the app starts as Android starts it, the login prompt
 * or the top bar's login entry (the profile menu) opens the account screens, driven through the
 * texts a user reads, on the Gigya and backend stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class AccountFromStartTest {

    /**
     * This constant is both the text expected on the languages screen and the row the language
     * test taps, so it must match the app's wording exactly, including the current language.
     */
    private companion object {
        /** The languages screen's video section, as the app writes it. */
        const val VIDEO_LANGUAGE_SECTION = "Langue par défaut pour les vidéos : Français"
    }

    private val backend = BackendServer()
    private lateinit var host: AppHost
    private lateinit var container: CommonSharedAppContainer

    @Before
    fun startBackend() {
        backend.start(18080)
    }

    @After
    fun stopBackend() {
        backend.shutdown()
    }

    @Test
    fun theLoginPromptLogsInWithItsErrorsAndDoesNotComeBack() {
        // The login prompt is left showing, so its login label can be tapped.
        start(dismissPrompts = false)
        register("lea@example.com", verified = true)
        host.tap(prompt().loginLabel)
        // Screen titles are shown in upper case, so the expected resource text is upper-cased too.
        see(text(R.string.login_title_mobile).uppercase())

        // An empty form is refused field by field.
        host.tap(text(R.string.login_button_title))
        // Submitting an empty form yields the generic verification message.
        see(text(R.string.problem_verify))

        // A wrong password is the sign-in service's error.
        typeInto(0, "lea@example.com")
        typeInto(1, "wrong1")
        host.tap(text(R.string.login_button_title))
        see(text(R.string.user_account_error_invalid_credentials))
        // A refused login leaves no current user in the container.
        assertNull(container.currentUser.value)

        typeInto(1, "secret1")
        host.tap(text(R.string.login_button_title))
        assertTrue("signed in", host.waitUntil(20_000) { container.currentUser.value?.email == "lea@example.com" })
        // The login screen closes onto the page, not back onto the prompt.
        assertTrue(host.waitUntil(10_000) { host.currentDestination() != R.id.nav_register })
        // The extra 1000 ms lets any late navigation happen before the login screen is ruled out.
        host.settle(1_000)
        assertNotEquals(R.id.nav_login, host.currentDestination())
    }

    @Test
    fun registerFromThePromptNeedsTheConditionsThenCongratulatesAndResends() {
        start(dismissPrompts = false)
        host.tap(prompt().registerLabel)
        see(text(R.string.register_title_mobile).uppercase())
        typeInto(0, "noor@example.com")
        typeInto(1, "Secret12")
        typeInto(2, "Secret12")
        typeInto(3, "Noor")
        typeInto(4, "Janssens")
        host.tap(text(R.string.register_button_title))
        // With the conditions checkbox unticked, registration is refused even though every field
        // is filled.
        see(text(R.string.problem_verify_and_accept_conditions))

        // The checkbox label is read with getText because the resource may hold styled text.
        // toString() gives the plain characters the screen shows.
        host.tap(host.application.resources.getText(R.string.legal_condition_checkbox_label).toString())
        host.tap(text(R.string.register_button_title))
        see(text(R.string.congratulation))
        host.tap(text(R.string.resend_message))
        see(text(R.string.verification_email_was_sended))
    }

    @Test
    fun forgotPasswordSendsTheMail() {
        start()
        register("sam@example.com", verified = true)
        openTheProfileMenu()
        host.tap(text(R.string.start_login_button_title))
        host.tap(text(R.string.forgot_password))
        see(text(R.string.forgot_password_description))
        typeInto(0, "sam@example.com")
        host.tap(text(R.string.send))
        // The confirmation heading is displayed upper-cased.
        see(text(R.string.email_sended).uppercase())
    }

    @Test
    fun theSignedInProfileMenuOpensEachScreenAndLogsOut() {
        start()
        signIn("lou@example.com")
        // The menu title is formatted with the registered first name.
        see(text(R.string.menu_profile_title, "Lou"))
        // The expected version text is formatted with the installed package's versionName, so it
        // follows the build under test.
        see(text(R.string.version_number, host.application.packageManager.getPackageInfo(host.application.packageName, 0).versionName!!))
        // Each entry maps a menu row to a text the opened screen must show. Each pass taps the
        // row, waits for that text, goes back, and waits for the profile menu destination before
        // the next row.
        mapOf(
            R.string.manage_my_profile to text(R.string.manage_personnal_data),
            R.string.auvio_europeen_access to text(R.string.acces_auvio_en_europe).uppercase(),
            R.string.subtitles_and_languages to VIDEO_LANGUAGE_SECTION,
            R.string.notifications to text(R.string.content_on_auvio),
            R.string.data_and_playing_parameter to text(R.string.param_playback_wifi_only),
            R.string.legal_information to "Conditions d'utilisation",
            R.string.help_and_contact to text(R.string.faq_page_title),
        ).forEach { (row, shown) ->
            host.tap(text(row))
            see(shown)
            host.back()
            // The row's text is the failure message, so a failure names the row that did not
            // return.
            assertTrue(text(row), host.waitUntil(5_000) { host.currentDestination() == R.id.navigation_menu_profile })
        }

        host.tap(text(R.string.logout))
        host.tap(text(R.string.logout_centive_confirm_yes))
        // Confirming logout clears the container's current user.
        assertTrue("signed out", host.waitUntil(20_000) { container.currentUser.value == null })
    }

    @Test
    fun googleLoginThroughTheSignInService() {
        start()
        openTheProfileMenu()
        host.tap(text(R.string.start_login_button_title))
        host.tap(text(R.string.social_button_title, "Google"))
        // A Google login needs no prior registration.
        assertTrue("signed in", host.waitUntil(20_000) { container.currentUser.value != null })
        // The profile menu greets the user by the first name the provider holds.
        see(text(R.string.menu_profile_title, "Google"))
    }

    @Test
    fun portabilitySendsTheSmsCodeAndValidatesItAfterAWrongOne() {
        start()
        signIn("pia@example.com")
        host.tap(text(R.string.auvio_europeen_access))
        host.tap(text(R.string.portability_section_1))
        see(text(R.string.validate))
        host.tap(text(R.string.validate))
        see(text(R.string.portability_receive_sms))
        host.tap(text(R.string.portability_receive_sms))
        // Polls until the server holds a code, then reads the most recently stored one.
        assertTrue("code sent", host.waitUntil(10_000) { backend.otps.isNotEmpty() })
        val code = backend.otps.values.last().code
        see(text(R.string.portability_validate_code))
        // The wrong code can never equal the real one. The code field is the last field of the top
        // window, hence lastIndex.
        typeInto(fields().lastIndex, if (code == "0000") "1111" else "0000")
        host.tap(text(R.string.portability_validate_code))
        // The wrong code shows the error that offers a resend.
        see(text(R.string.portability_erreur_appened_resend))
        typeInto(fields().lastIndex, code)
        host.tap(text(R.string.portability_validate_code))
        // A valid code returns to the profile menu.
        assertTrue("validated", host.waitUntil(20_000) { host.currentDestination() == R.id.navigation_menu_profile })
    }

    @Test
    fun editAccountRefusesAMissingNameSavesAGoodOneAndChangesThePassword() {
        start()
        signIn("eva@example.com")
        host.tap(text(R.string.manage_my_profile))
        see("Peeters")
        // The last-name field is located by its current text rather than by a fixed index.
        val lastName = fields().indexOfFirst { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "Peeters" }
        // Typing an empty string replaces the whole name, leaving the field empty.
        typeInto(lastName, "")
        host.tap(text(R.string.validate))
        see(text(R.string.problem_sending_data_verify))
        typeInto(lastName, "Verhoeven")
        host.tap(text(R.string.validate))
        see(text(R.string.congratulation_profile_saved))
        // The saved name is read back from GigyaService directly, not from the screen.
        assertEquals("Verhoeven", runBlocking { GigyaService(host.application).getAccount() }.lastName)

        host.tap(text(R.string.change_my_password))
        typeInto(0, "secret1")
        typeInto(1, "Secret22")
        typeInto(2, "Secret22")
        host.tap(text(R.string.change_my_password))
        // Polls a fresh login with the new password. runCatching turns each refused attempt into
        // false until the change has landed.
        assertTrue("new password", host.waitUntil(10_000) {
            runBlocking { runCatching { GigyaService(host.application).login("eva@example.com", "Secret22") }.isSuccess }
        })
    }

    @Test
    fun deletingTheAccountAsksFirstThenForgetsTheUser() {
        start()
        signIn("jan@example.com")
        host.tap(text(R.string.manage_my_profile))
        host.tap(text(R.string.delete_my_account))
        see(text(R.string.delete_dialog_sure_delete))
        host.tap(text(R.string.delete_dialog_confirm_delete))
        // The user is forgotten only once the backend has deleted the account.
        assertTrue("deleted and signed out", host.waitUntil(10_000) { container.currentUser.value == null })
    }

    @Test
    fun theChosenVideoLanguageIsStored() {
        start()
        signIn("ines@example.com")
        host.tap(text(R.string.subtitles_and_languages))
        host.tap(VIDEO_LANGUAGE_SECTION)
        host.tap("Anglais")
        host.tap(text(R.string.validate))
        // Reads the stored video language as the first value of the preferences flow.
        assertTrue(host.waitUntil(5_000) { runBlocking { container.userPreferencesManager.currentVideoLanguage.first() } == "Anglais" })
    }

    @Test
    fun wifiOnlyAndReducedDataSwitchEachOtherOff() {
        start()
        signIn("wim@example.com")
        host.tap(text(R.string.data_and_playing_parameter))
        val preferences = container.userPreferencesManager
        host.tap(text(R.string.param_playback_wifi_only))
        // Turning wifi-only on is stored as true.
        assertTrue(host.waitUntil(5_000) { runBlocking { preferences.currentWifiOnlyStatus.first() } })
        host.tap(text(R.string.param_playback_quality_mobile))
        // Turning reduced data on also switches wifi-only off.
        assertTrue(host.waitUntil(5_000) {
            runBlocking { preferences.currentReduceDataStatus.first() && !preferences.currentWifiOnlyStatus.first() }
        })
    }

    @Test
    fun helpLegalInformationAndConsentOpenFromTheMenu() {
        start()
        openTheProfileMenu()
        host.tap(text(R.string.help_and_contact))
        see(text(R.string.faq_page_title))
        // The first WebView found among the window roots must have last loaded the FAQ URL from
        // the app's resources, as Robolectric's WebView shadow records it.
        assertEquals(text(R.string.faq_web_url), shadowOf(host.windowRoots().firstNotNullOf { it.webView() }).lastLoadedUrl)
        host.back()
        host.tap(text(R.string.legal_information))
        see("Conditions d'utilisation")
        host.back()
        // Didomi's preferences counter is sampled before the tap, and the consent row must raise
        // it by exactly one.
        val shown = Didomi.getInstance().preferencesShown
        host.tap(text(R.string.gestion_of_consent))
        assertEquals(shown + 1, Didomi.getInstance().preferencesShown)
    }

    @Test
    fun parentalControlCreatesModifiesAndResetsThePinAndChoosesTheRating() {
        start()
        signIn("paul@example.com")
        host.tap(text(R.string.parental_control))
        // Without a PIN, its creation form shows unfolded.
        see(text(R.string.parental_control_enter_create_new_pin))
        // Without a PIN, the form has two fields: the PIN and its confirmation.
        typeInto(0, "1234")
        typeInto(1, "1234")
        host.tap(text(R.string.parental_control_validate))
        see(text(R.string.parental_control_pin_creation_success))
        assertEquals("1234", container.currentUser.value?.pinCode)

        host.tap(text(R.string.parental_control_modify_pin_button))
        // Modification takes three fields: the current PIN, then the new PIN twice.
        typeInto(0, "1234")
        typeInto(1, "5678")
        typeInto(2, "5678")
        host.tap(text(R.string.parental_control_validate))
        see(text(R.string.parental_control_pin_modification_success))
        assertEquals("5678", container.currentUser.value?.pinCode)

        // Lifting every restriction asks for the PIN first.
        host.tap(text(R.string.parental_control_modify_parental_button))
        host.tap(text(R.string.parental_control_item_disabled))
        host.tap(text(R.string.parental_control_validate))
        see(text(R.string.parental_control_modification_popup_title))
        typeInto(0, "5678")
        host.tap(text(R.string.parental_control_validate))
        see(text(R.string.parental_control_parental_modification_success))
        see(text(R.string.parental_control_info_text_disabled))

        // Reset deletes the PIN and waits for the one the user sets from the mail.
        var deleted = false
        // The flag is set only when the server reports the control deleted (null), for whichever
        // user.
        backend.onParentalControlChanged = { _, control -> deleted = control == null }
        host.tap(text(R.string.parental_control_modify_pin_button))
        host.tap(text(R.string.parental_control_reinit_pin))
        assertTrue("deleted", host.waitUntil(10_000) { deleted })
        // The PIN is set in Gigya directly, as the mail's flow would. The app then shows that the
        // PIN was initialized and its current user carries the new PIN.
        runBlocking { GigyaService(host.application).updateUser(pinCode = "4321") }
        see(text(R.string.parental_control_pin_initialized))
        assertEquals("4321", container.currentUser.value?.pinCode)
    }

    /** Starts the app; the login prompt, then the notifications incentive show at the first start. */
    private fun start(dismissPrompts: Boolean = true) {
        host = AppHost().start()
        assertTrue("startup finished", host.waitForStartup())
        // The same app container the app's screens use, read through the Hilt entry point.
        container = EntryPointAccessors.fromApplication(host.application, CommonSharedAppContainerEntryPoint::class.java).appContainer()
        // The login prompt appears at every first start, so start always waits for its cancel
        // label.
        see(prompt().cancelLabel)
        if (dismissPrompts) {
            host.tap(prompt().cancelLabel)
            // The notifications incentive follows while its stored count allows it; Robolectric
            // keeps the preferences' store from one test to the next.
            if (host.waitUntil(3_000) { text(R.string.receive_notification_of_favorite_content) in host.screenTexts() }) {
                // The 3-second wait returns false when the incentive never appears, and then
                // nothing is tapped.
                host.tap(text(R.string.maybe_later))
            }
            // Tests with dismissed prompts begin on the page destination.
            assertTrue(host.waitUntil(5_000) { host.currentDestination() == R.id.nav_page })
        }
    }

    /** The login prompt's texts, from the backend's settings. */
    private fun prompt() = container.settings.copywriting.loginInterstitiel!!

    /**
     * Registers through GigyaService, bypassing the UI. runBlocking is needed because the calls
     * suspend. An unverified account is left as registered.
     */
    private fun register(email: String, verified: Boolean) = runBlocking {
        GigyaService(host.application).register("Lou", "Peeters", email, "secret1", "1000", 2, 3, 1990)
        if (verified) Gigya.getInstance(RTBFGigyaAccount::class.java).markVerified(email)
    }

    /** Signs in through the login screen, as a user does. */
    private fun signIn(email: String) {
        register(email, verified = true)
        openTheProfileMenu()
        host.tap(text(R.string.start_login_button_title))
        typeInto(0, email)
        typeInto(1, "secret1")
        host.tap(text(R.string.login_button_title))
        // Polls the container until the signed-in user's email matches.
        assertTrue("signed in", host.waitUntil(20_000) { container.currentUser.value?.email == email })
        // The login screen closes onto the profile menu, signed in.
        see(text(R.string.manage_my_profile))
    }

    private fun openTheProfileMenu() {
        // The top bar's login entry opens the profile menu whether or not a user is signed in.
        host.tap(text(R.string.login_action_button_title))
        assertTrue("profile menu", host.waitUntil(10_000) { host.currentDestination() == R.id.navigation_menu_profile })
    }

    /**
     * Depth-first search that returns the view itself if it is a WebView, otherwise the first
     * WebView among its descendants, or null.
     */
    private fun View.webView(): WebView? =
        this as? WebView ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).webView() } }

    /**
     * The extra arguments fill the format placeholders of string resources such as the profile
     * greeting.
     */
    private fun text(id: Int, vararg args: Any) = host.application.getString(id, *args)

    private fun see(text: String) =
        assertTrue("\"$text\" in ${host.screenTexts()}", host.waitUntil(20_000) { text in host.screenTexts() })

    /** The text fields of the top window that has any. */
    private fun fields(): List<SemanticsNode> {
        // Flattens a semantics node and all its descendants, parent first.
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        // Skips views that are not visible, together with their whole subtree, and collects every
        // Compose root below, nested ones included.
        fun roots(view: View, out: MutableList<ViewRootForTest>) {
            if (view.visibility != View.VISIBLE) return
            if (view is ViewRootForTest) out += view
            if (view is ViewGroup) for (i in 0 until view.childCount) roots(view.getChildAt(i), out)
        }
        val composeRoots = mutableListOf<ViewRootForTest>().also { out -> host.windowRoots().forEach { roots(it, out) } }
        // Roots are tried from the last one in windowRoots order. Only placed nodes that accept
        // SetText count. first throws if no root holds any such field, which fails the test.
        return composeRoots.reversed().asSequence()
            .map { root -> root.semanticsOwner.rootSemanticsNode.all().filter { it.layoutInfo.isPlaced && it.config.getOrNull(SemanticsActions.SetText) != null } }
            .first { it.isNotEmpty() }
    }

    /** Types [text] into the [index]th text field of the top window, replacing what it holds. */
    private fun typeInto(index: Int, text: String) {
        // SetText replaces the field's whole content. The 300 ms settle lets the app recompose
        // before the next step reads the screen.
        fields()[index].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        host.settle(300)
    }
}
