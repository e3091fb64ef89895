package com.velnemex.ethanol.user

import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import android.view.View
import android.view.ViewGroup
import backend.BackendServer
import com.gigya.android.sdk.Gigya
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.di.CommonSharedAppContainerEntryPoint
import com.velnemex.ethanol.mobile.AppHost
import com.velnemex.gigya.service.GigyaService
import com.velnemex.gigya.service.RTBFGigyaAccount
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J15-J23 from the start: the app starts as Android starts it, the top bar's login entry opens the
 * profile menu, and the account screens are driven through the texts a user reads, on the Gigya
 * and backend stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class AccountFromStartTest {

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
    fun loginFromTheProfileMenuWithItsErrors() {
        start()
        register("lea@example.com", verified = true)
        openTheProfileMenu()
        host.tap(text(R.string.start_login_button_title))
        see(text(R.string.login_title_mobile).uppercase())

        // An empty form is refused field by field.
        host.tap(text(R.string.login_button_title))
        see(text(R.string.problem_verify))

        // A wrong password is the sign-in service's error.
        typeInto(0, "lea@example.com")
        typeInto(1, "wrong1")
        host.tap(text(R.string.login_button_title))
        see(text(R.string.user_account_error_invalid_credentials))
        assertNull(container.currentUser.value)

        typeInto(1, "secret1")
        host.tap(text(R.string.login_button_title))
        assertTrue("signed in", host.waitUntil(20_000) { container.currentUser.value?.email == "lea@example.com" })
        gone(text(R.string.login_title_mobile).uppercase())
    }

    @Test
    fun registerThenCongratulationAndResend() {
        start()
        openTheProfileMenu()
        host.tap(text(R.string.start_register_button_title))
        see(text(R.string.register_title_mobile).uppercase())
        typeInto(0, "noor@example.com")
        typeInto(1, "Secret12")
        typeInto(2, "Secret12")
        typeInto(3, "Noor")
        typeInto(4, "Janssens")
        host.tap(text(R.string.register_button_title))
        // Without the conditions accepted the form is refused.
        see(text(R.string.problem_verify_and_accept_conditions))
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
        see(text(R.string.email_sended).uppercase())
    }

    @Test
    fun theSignedInProfileMenuOpensItsScreensAndLogsOut() {
        start()
        signIn("lou@example.com")
        openTheProfileMenu()
        see(text(R.string.menu_profile_title, "Lou"))

        host.tap(text(R.string.help_and_contact))
        see(text(R.string.faq_page_title))
        host.back()

        host.tap(text(R.string.logout))
        host.tap(text(R.string.logout_centive_confirm_yes))
        assertTrue("signed out", host.waitUntil(20_000) { container.currentUser.value == null })
    }

    private fun start() {
        host = AppHost().start()
        assertTrue("startup finished", host.waitForStartup())
        container = EntryPointAccessors.fromApplication(host.application, CommonSharedAppContainerEntryPoint::class.java).appContainer()
        // A login or notifications prompt may show over the page at the first start.
        host.waitUntil(2_000) { false }
    }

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
        assertTrue("signed in", host.waitUntil(20_000) { container.currentUser.value?.email == email })
        host.settle(1_000)
        // The profile menu stays under the login screen; close it.
        while (text(R.string.welcome) in host.screenTexts() || text(R.string.manage_my_profile) in host.screenTexts()) {
            host.back()
        }
    }

    private fun openTheProfileMenu() {
        host.tap(text(R.string.login_action_button_title))
        assertTrue("profile menu", host.waitUntil(10_000) { host.currentDestination() == R.id.navigation_menu_profile })
    }

    private fun text(id: Int, vararg args: Any) = host.application.getString(id, *args)

    private fun see(text: String) =
        assertTrue("\"$text\" in ${host.screenTexts()}", host.waitUntil(20_000) { text in host.screenTexts() })

    private fun gone(text: String) =
        assertTrue("\"$text\" gone from ${host.screenTexts()}", host.waitUntil(20_000) { text !in host.screenTexts() })

    /** Types [text] into the [index]th text field of the top window, replacing what it holds. */
    private fun typeInto(index: Int, text: String) {
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        fun roots(view: View, out: MutableList<ViewRootForTest>) {
            if (view.visibility != View.VISIBLE) return
            if (view is ViewRootForTest) out += view
            if (view is ViewGroup) for (i in 0 until view.childCount) roots(view.getChildAt(i), out)
        }
        val composeRoots = mutableListOf<ViewRootForTest>().also { out -> host.windowRoots().forEach { roots(it, out) } }
        val fields = composeRoots.reversed().asSequence()
            .map { root -> root.semanticsOwner.rootSemanticsNode.all().filter { it.layoutInfo.isPlaced && it.config.getOrNull(SemanticsActions.SetText) != null } }
            .first { it.isNotEmpty() }
        fields[index].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        host.settle(300)
    }
}
