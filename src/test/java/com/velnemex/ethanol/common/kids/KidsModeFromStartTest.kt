package com.velnemex.ethanol.common.kids

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import backend.BackendServer
import com.gigya.android.sdk.Gigya
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.di.CommonSharedAppContainerEntryPoint
import com.velnemex.ethanol.common.di.RepositoryCollectionEntryPoint
import com.velnemex.ethanol.common.di.UseCaseEntryPoint
import com.velnemex.ethanol.common.usecase.favorite.GetAllFavoritesUseCase_Factory
import com.velnemex.ethanol.common.usecase.useraccount.CreatePinCodeUseCase
import com.velnemex.ethanol.common.usecase.useraccount.CreatePinCodeUseCase_Factory
import com.velnemex.ethanol.common.usecase.useraccount.LoginWithPasswordUseCase
import com.velnemex.ethanol.common.usecase.useraccount.LoginWithPasswordUseCase_Factory
import com.velnemex.ethanol.common.usecase.useraccount.UpdateLoggedUserUseCase
import com.velnemex.ethanol.common.usecase.useraccount.UpdateLoggedUserUseCase_Factory
import com.velnemex.gigya.service.GigyaService
import com.velnemex.gigya.service.RTBFGigyaAccount
import dagger.hilt.android.EntryPointAccessors
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * J30 from the start: the app starts as Android starts it (manifest providers, then the launcher
 * activity) on the backend stand-in; a user signs in; the "Kids" tab of the bottom menu opens the
 * kids page, which switches the app to kids mode, and the kids popups are driven by their texts.
 */
@RunWith(RobolectricTestRunner::class)
class KidsModeFromStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val application: Application = RuntimeEnvironment.getApplication()
    private val backend = BackendServer()
    private var scenario: ActivityScenario<Activity>? = null

    @Before
    fun startBackend() {
        backend.start(18080)
    }

    @After
    fun stop() {
        scenario?.close()
        backend.shutdown()
    }

    @Test
    fun withAPinTheSpaceIsSecuredAndOnlyTheRightPinLeavesIt() {
        startTheApp()
        val container = signIn("kids.start.pin@example.be", pinCode = "1234")

        openTheKidsPage(container)
        // isSecured is unset, so the onboarding starts with the secure-space choice, checked.
        waitFor(hasText(text(R.string.kids_onboarding_secure_title)))
        waitFor(hasText("Accueil Kids"))
        tap(hasText(text(R.string.kids_onboarding_secure_validate)) and inPopup)
        // The user has a PIN: it is asked, and the button waits for four digits.
        waitFor(hasText(text(R.string.kids_onboarding_ask_pincode_text)))
        typePin("1234")
        tap(hasText(text(R.string.kids_onboarding_ask_pincode_validate)) and inPopup)
        waitUntilGone(hasText(text(R.string.kids_onboarding_ask_pincode_text)))
        assertEquals(true, container.kidsModeHelper.isSecured.value)
        assertEquals(false, container.kidsModeHelper.shouldDisplayOnboarding.value)

        // Leaving a secured space asks for the PIN; a wrong one shows the error and stays. (The
        // field starts from the helper's last input, the PIN typed above, so it is replaced.)
        tap(hasContentDescription("Go back"))
        waitFor(hasText(text(R.string.kids_leave_ask_pincode_text)))
        typePin("0000")
        tap(hasText(text(R.string.kids_leave_ask_pincode_validate)) and inPopup)
        waitFor(hasText(text(R.string.parental_control_pin_general_error)))
        assertEquals(true, container.kidsModeHelper.kidsMode.value)
        waitFor(hasText("Accueil Kids"))

        // The right PIN returns home with the normal menu.
        typePin("1234")
        tap(hasText(text(R.string.kids_leave_ask_pincode_validate)) and inPopup)
        waitUntilGone(hasText(text(R.string.kids_leave_ask_pincode_text)))
        waitFor(hasText("Accueil") and hasClickAction())
        waitUntilGone(hasText("Accueil Kids"))
        assertEquals(false, container.kidsModeHelper.kidsMode.value)
    }

    @Test
    fun withoutAPinSecuringTheSpaceSendsTheMail() {
        startTheApp()
        val container = signIn("kids.start.nopin@example.be", pinCode = null)

        openTheKidsPage(container)
        waitFor(hasText(text(R.string.kids_onboarding_secure_title)))
        tap(hasText(text(R.string.kids_onboarding_secure_validate)) and inPopup)
        // No PIN: the popup offers the mail that lets the user create one.
        waitFor(hasText(text(R.string.kids_onboarding_send_mail_text)))
        tap(hasText(text(R.string.kids_onboarding_send_mail_validate)) and inPopup)
        waitFor(hasText(text(R.string.kids_onboarding_send_mail_sent)))
        assertEquals(KidsModeHelper.State.OnboardingSecureSpaceNoPinCodeMailSent, container.kidsModeHelper.state.value)
    }

    //<editor-fold desc="the start, as Android runs it">
    /**
     * Android creates the manifest's content providers (highest initOrder first) before the first
     * activity; Robolectric does not, so this does that part of the host from the manifest. Then
     * the launcher activity starts with its launcher intent, and the startup ends on the home page
     * with its bottom menu.
     */
    @Suppress("UNCHECKED_CAST")
    private fun startTheApp() {
        application.packageManager
            .getPackageInfo(application.packageName, PackageManager.GET_PROVIDERS)
            .providers.orEmpty()
            .sortedByDescending { it.initOrder }
            .forEach { Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority) }
        val launcher = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
        scenario = ActivityScenario.launch(launcher)
        waitFor(hasText("Accueil") and hasClickAction(), timeoutMs = 60_000)
    }

    /**
     * A user registered and verified on the sign-in stand-in logs in with the login use cases, on
     * the app's own container, repositories and scheduler (its Hilt component); with [pinCode],
     * the parental control PIN is created as the parental control screen does.
     */
    private fun signIn(email: String, pinCode: String?): CommonSharedAppContainer {
        val container = EntryPointAccessors.fromApplication(application, CommonSharedAppContainerEntryPoint::class.java).appContainer()
        val repositories = EntryPointAccessors.fromApplication(application, RepositoryCollectionEntryPoint::class.java).repositoryCollection()
        val scheduler = UseCaseEntryPoint.fromContext(application).useCaseScheduler()
        runBlocking {
            GigyaService(application).register("Ann", "Peeters", email, "secret1", "1000", 2, 3, 1990)
            Gigya.getInstance(RTBFGigyaAccount::class.java).markVerified(email)
            val user = scheduler.executeAsync(
                LoginWithPasswordUseCase_Factory.newInstance(repositories),
                LoginWithPasswordUseCase.Request(email, "secret1"),
            )
            scheduler.executeAsync(
                UpdateLoggedUserUseCase_Factory.newInstance(
                    container, container.useCaseCache, scheduler, GetAllFavoritesUseCase_Factory.newInstance(repositories)
                ),
                UpdateLoggedUserUseCase.Request(user),
            )
        }
        await("signed in") { container.currentUser.value?.email == email }
        if (pinCode != null) {
            runBlocking {
                scheduler.executeAsync(CreatePinCodeUseCase_Factory.newInstance(container, repositories), CreatePinCodeUseCase.Request(pinCode))
            }
            await("PIN created") { container.currentUser.value?.pinCode == pinCode }
        }
        return container
    }

    /**
     * The kids DataStore outlives one test's application in this process; the previous user's
     * logout resets it (as RegisterViewModel does), so this starts from that state. Then the
     * bottom menu's "Kids" tab opens the kids page.
     */
    private fun openTheKidsPage(container: CommonSharedAppContainer) {
        val kids = container.kidsModeHelper
        await("kids data read") { kids.shouldDisplayOnboarding.value != null }
        runBlocking { kids.resetUserKidsData() }
        await("kids data reset") { kids.shouldDisplayOnboarding.value == true && kids.isSecured.value == null }
        tap(hasText("Kids") and hasClickAction())
        await("kids mode") { kids.kidsMode.value == true }
    }
    //</editor-fold>

    //<editor-fold desc="finding the screen's texts">
    private val inPopup = hasAnyAncestor(isPopup() or isDialog())

    private fun text(id: Int) = application.getString(id)

    /** The popup's PIN field takes the whole PIN, as the keyboard leaves it after four digits. */
    private fun typePin(pin: String) {
        waitFor(hasSetTextAction() and inPopup)
        compose.onNode(hasSetTextAction() and inPopup).performTextReplacement(pin)
    }

    /** Taps the first enabled node that matches, once it is on screen. */
    private fun tap(matcher: SemanticsMatcher) {
        waitFor(matcher and isEnabled())
        compose.onAllNodes(matcher and isEnabled()).onFirst().performClick()
    }

    private fun waitFor(matcher: SemanticsMatcher, timeoutMs: Long = 20_000) =
        await(matcher.description, timeoutMs) { compose.onAllNodes(matcher).fetchSemanticsNodes(false).isNotEmpty() }

    private fun waitUntilGone(matcher: SemanticsMatcher) =
        await("no ${matcher.description}") { compose.onAllNodes(matcher).fetchSemanticsNodes(false).isEmpty() }

    /**
     * Lets the app run (Compose frames, the main looper's posted values and Main coroutines,
     * real time for the IO work and the PIN check's delay) until the condition holds.
     */
    private fun await(what: String, timeoutMs: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            compose.waitForIdle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "not seen in time: $what" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }
    //</editor-fold>
}
