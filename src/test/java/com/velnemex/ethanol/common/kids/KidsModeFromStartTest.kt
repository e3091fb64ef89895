/*
 * Runs the whole app through AppHost and drives kids mode the way a user would: by the texts on
 * screen and by taps. The base class holds the shared steps, used in this order: startSignedIn,
 * then openTheKidsPage, then see, gone, typePin and host taps on the popups. Every wait polls
 * through the host with a limit, and an expired limit fails an assertion rather than hanging. The
 * backend is started before each test and shut down after it. Each subclass then checks one path
 * through the kids onboarding and leave popups.
 */
package com.velnemex.ethanol.common.kids

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import backend.BackendServer
import com.gigya.android.sdk.Gigya
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.di.CommonSharedAppContainerEntryPoint
import com.velnemex.ethanol.common.di.RepositoryCollectionEntryPoint
import com.velnemex.ethanol.common.di.UseCaseEntryPoint
import com.velnemex.ethanol.common.usecase.useraccount.CreatePinCodeUseCase
import com.velnemex.ethanol.common.usecase.useraccount.CreatePinCodeUseCase_Factory
import com.velnemex.ethanol.mobile.AppHost
import com.velnemex.gigya.service.GigyaService
import com.velnemex.gigya.service.RTBFGigyaAccount
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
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
 * J30 from the start: the app starts as Android starts it, a user signs in, the bottom menu's
 * "Kids" tab opens the kids page (which switches the app to kids mode), and the kids popups are
 * driven through the texts a user reads.
 */
abstract class KidsModeFromStart {

    /**
     * The local backend that the app's requests go to.
     */
    protected val backend = BackendServer()
    /**
     * Set by startSignedIn; every helper below reads it, so that call must come first.
     */
    protected lateinit var host: AppHost

    @Before
    fun startBackend() {
        backend.start(18080)
    }

    @After
    fun stopBackend() {
        backend.shutdown()
    }

    /**
     * A user registered and verified on the sign-in stand-in has signed in on this device earlier;
     * the app starts and restores that user. With [pinCode], the parental control PIN is then
     * created through the app's own use case (its Hilt component), as the parental control screen
     * does.
     */
    protected fun startSignedIn(email: String, pinCode: String?): CommonSharedAppContainer {
        // This first AppHost is not started; its application serves only as a context to register
        // and sign the user in before the app under test starts.
        val device = AppHost().application
        // The account calls run on the IO dispatcher and block the test until they return.
        runBlocking(Dispatchers.IO) {
            GigyaService(device).register("Ann", "Peeters", email, "secret1", "1000", 2, 3, 1990)
            // The account is marked verified before login, so the login that follows finds it
            // verified.
            Gigya.getInstance(RTBFGigyaAccount::class.java).markVerified(email)
            GigyaService(device).login(email, "secret1")
        }
        // This second host starts the app, which restores the signed-in user on its own.
        host = AppHost().start()
        assertTrue("startup finished", host.waitForStartup())
        val application = host.application
        // These objects come from the app's Hilt component, so the test acts on the same objects
        // that the screens use.
        val container = EntryPointAccessors.fromApplication(application, CommonSharedAppContainerEntryPoint::class.java).appContainer()
        val repositories = EntryPointAccessors.fromApplication(application, RepositoryCollectionEntryPoint::class.java).repositoryCollection()
        val scheduler = UseCaseEntryPoint.fromContext(application).useCaseScheduler()
        assertTrue("signed in", host.waitUntil(10_000) { container.currentUser.value?.email == email })
        if (pinCode != null) {
            // onIo keeps the main looper turning while the use case runs on IO.
            onIo {
                scheduler.executeAsync(CreatePinCodeUseCase_Factory.newInstance(container, repositories), CreatePinCodeUseCase.Request(pinCode))
            }
            // The PIN counts as created only once the current user carries it.
            assertTrue("PIN created", host.waitUntil(10_000) { container.currentUser.value?.pinCode == pinCode })
        }
        return container
    }

    /**
     * Once the kids DataStore is read (a new user: onboarding to show, space not secured yet), the
     * bottom menu's "Kids" tab opens the kids page.
     */
    protected fun openTheKidsPage(container: CommonSharedAppContainer) {
        val kids = container.kidsModeHelper
        // isSecured null means no choice has been stored yet; together with an onboarding still to
        // show, this is a new user's state.
        assertTrue(host.waitUntil(5_000) { kids.shouldDisplayOnboarding.value == true && kids.isSecured.value == null })
        host.tap("Kids")
        // Tapping the tab is what switches the app to kids mode; the test allows 20 s for it.
        assertTrue("kids mode", host.waitUntil(20_000) { kids.kidsMode.value == true })
    }

    /**
     * Resolves the string resource the app itself displays, so the test matches the screen's exact
     * text.
     */
    protected fun text(id: Int) = host.application.getString(id)

    /** Runs [block] on the IO dispatcher while the main looper turns, and returns its result. */
    @OptIn(DelicateCoroutinesApi::class)
    protected fun <T> onIo(block: suspend () -> T): T {
        // The job is not tied to the test thread, which stays free to turn the main looper while
        // it runs.
        val job = GlobalScope.async(Dispatchers.IO) { block() }
        // Polls for completion while the host turns the main looper, so work the block posts to
        // the main thread can finish; the limit is 30 s.
        assertTrue("background work done", host.waitUntil(30_000) { job.isCompleted })
        // The job has finished by now, so await returns at once with the block's result or
        // rethrows its exception.
        return runBlocking { job.await() }
    }

    /**
     * The failure message lists the screen's texts, so a failing run shows what was visible
     * instead.
     */
    protected fun see(text: String) =
        assertTrue("\"$text\" in ${host.screenTexts()}", host.waitUntil(20_000) { text in host.screenTexts() })

    protected fun gone(text: String) =
        assertTrue("\"$text\" gone from ${host.screenTexts()}", host.waitUntil(20_000) { text !in host.screenTexts() })

    /**
     * Types the PIN into the PIN field of the top window (the popup), replacing what it holds:
     * the field starts from the kids helper's last input, and a wrong PIN stays in it.
     */
    protected fun typePin(pin: String) {
        // Flattens the semantics tree depth first, each parent before its children.
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        // Searches a view tree depth first and returns the first Compose root in it, or null if
        // there is none.
        fun composeRoot(view: View): ViewRootForTest? = when {
            view is ViewRootForTest -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
            else -> null
        }
        // The last window root is the topmost window, the popup. Its field is the first placed
        // node that accepts SetText; unplaced nodes are skipped.
        val field = composeRoot(host.windowRoots().last())!!.semanticsOwner.rootSemanticsNode.all()
            .first { it.layoutInfo.isPlaced && it.config.getOrNull(SemanticsActions.SetText) != null }
        // SetText replaces the whole text, so what the field held before needs no clearing.
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(pin))
        // Lets the app handle the new text before the next tap.
        host.settle(300)
    }
}

/** With a PIN: the space is secured, and only the right PIN leaves it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class KidsModeFromStartTest : KidsModeFromStart() {
    @Test
    fun withAPinTheSpaceIsSecuredAndOnlyTheRightPinLeavesIt() {
        // The user signs in with PIN 1234 already created.
        val container = startSignedIn("kids.start.pin@example.be", pinCode = "1234")

        openTheKidsPage(container)
        // Nothing chosen yet: the onboarding offers to secure the space (box checked).
        see(text(R.string.kids_onboarding_secure_title))
        // The kids home tab's label, matched as the user reads it.
        see("Accueil Kids")
        host.tap(text(R.string.kids_onboarding_secure_validate))
        // The user has a PIN: it is asked.
        see(text(R.string.kids_onboarding_ask_pincode_text))
        typePin("1234")
        host.tap(text(R.string.kids_onboarding_ask_pincode_validate))
        gone(text(R.string.kids_onboarding_ask_pincode_text))
        // A right PIN at the onboarding stores the space as secured and ends the onboarding.
        assertEquals(true, container.kidsModeHelper.isSecured.value)
        assertEquals(false, container.kidsModeHelper.shouldDisplayOnboarding.value)

        // Leaving the secured space asks for the PIN; a wrong one shows the error (after the
        // check's 4 s) and the app stays in kids mode.
        host.tap("Go back")
        see(text(R.string.kids_leave_ask_pincode_text))
        // A wrong PIN.
        typePin("0000")
        host.tap(text(R.string.kids_leave_ask_pincode_validate))
        see(text(R.string.parental_control_pin_general_error))
        assertEquals(true, container.kidsModeHelper.kidsMode.value)

        // The right PIN returns home with the normal menu.
        typePin("1234")
        host.tap(text(R.string.kids_leave_ask_pincode_validate))
        gone(text(R.string.kids_leave_ask_pincode_text))
        // Back in normal mode, the home tab and the Kids tab show, and the kids home tab is gone.
        see("Accueil")
        see("Kids")
        gone("Accueil Kids")
        assertEquals(false, container.kidsModeHelper.kidsMode.value)
    }
}

/**
 * Without a PIN: the send-PIN mail. A class of its own, so the app starts in a process of its own:
 * the previous app's work would go on in this one (the sign-in stand-in is the process's).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class KidsModeMailFromStartTest : KidsModeFromStart() {
    @Test
    fun withoutAPinSecuringTheSpaceSendsTheMail() {
        // Signed in without a PIN, so securing the space cannot ask for one.
        val container = startSignedIn("kids.start.nopin@example.be", pinCode = null)

        openTheKidsPage(container)
        see(text(R.string.kids_onboarding_secure_title))
        host.tap(text(R.string.kids_onboarding_secure_validate))
        // No PIN yet: the popup offers the mail that lets the user create one.
        see(text(R.string.kids_onboarding_send_mail_text))
        // The confirmation that the mail was sent does not show before the tap.
        assertFalse(text(R.string.kids_onboarding_send_mail_sent) in host.screenTexts())
        host.tap(text(R.string.kids_onboarding_send_mail_validate))
        // The app waits for the PIN that the user creates from the mail's link, outside the app.
        assertEquals(KidsModeHelper.State.OnboardingSecureSpaceNoPinCodeSendingMail, container.kidsModeHelper.state.value)
        // Sets a PIN on the account outside the app, as the mail's link leads the user to do; the
        // helper is expected to notice it and move on to MailSent.
        onIo { GigyaService(host.application).updateUser(pinCode = "4321") }
        see(text(R.string.kids_onboarding_send_mail_sent))
        assertEquals(KidsModeHelper.State.OnboardingSecureSpaceNoPinCodeMailSent, container.kidsModeHelper.state.value)
    }
}
