/*
 * Drives KidsModeHelper directly on a SignedInApp, with no screens, through its states. These are
 * the onboarding choice, the PIN prompt, and leaving the space with an empty, a wrong and a right
 * PIN. Without a PIN, the test checks that the user's choice is stored on disk for the next helper
 * instance. The helper updates its values asynchronously, so every call or assignment is followed
 * by an await that turns the main looper until the expected state shows. The backend is started
 * before each test and shut down after it.
 */
package com.velnemex.ethanol.common.kids

import androidx.datastore.preferences.core.booleanPreferencesKey
import backend.BackendServer
import com.velnemex.ethanol.common.kids.KidsModeHelper.State
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KidsModeHelperTest {

    private lateinit var backend: BackendServer

    @Before
    fun startBackend() {
        backend = BackendServer().start(18080)
    }

    @After
    fun stopBackend() {
        backend.shutdown()
    }

    /** Signs in with the kids data reset, as the previous user's logout leaves it. */
    private fun signInWithFreshKidsData(email: String): SignedInApp {
        // Builds the container and signs the user in before returning.
        val app = SignedInApp(email)
        val kids = app.appContainer.kidsModeHelper
        // Waits until the stored kids data has been read once before resetting it.
        app.await { kids.shouldDisplayOnboarding.value != null }
        runBlocking { kids.resetUserKidsData() }
        // After the reset, the onboarding is due and no choice is stored.
        app.await { kids.shouldDisplayOnboarding.value == true && kids.isSecured.value == null }
        return app
    }

    @Test
    fun onboardingSecuresTheSpaceWithThePinAndOnlyTheRightPinLeavesIt() {
        val app = signInWithFreshKidsData("kids.secure@example.be")
        val parentalControl = app.parentalControlViewModel()
        // With kidsSecured = false, a PIN exists but the space is not secured yet, as the awaited
        // isSecured false shows.
        parentalControl.createPinCode("1234", kidsSecured = false)
        val kids = app.appContainer.kidsModeHelper
        app.await { parentalControl.state.value == ParentalControlViewModel.State.PinCodeCreated && kids.isSecured.value == false }

        // Turning kids mode on while the onboarding is due moves the helper to the secure-space
        // step.
        kids.kidsMode.value = true
        app.await { kids.state.value == State.OnboardingSecureSpace }
        kids.onValidateOnboardingSecureSpace(true)
        app.await { kids.state.value == State.OnboardingSecureSpaceAskPinCode }
        kids.onInputPinCodeChanged("123", parentalControl)
        app.await { kids.inputPinCode.value == "123" }
        // Three digits are not enough for the four-digit PIN, so validating is not offered yet.
        assertEquals(false, kids.canValidatePinCode.value)
        kids.onInputPinCodeChanged("1234", parentalControl)
        app.await { kids.canValidatePinCode.value == true }
        kids.onSecureSpaceAskPinCodeValidated()
        app.await { kids.state.value == State.Idle && kids.isSecured.value == true }
        assertEquals(false, kids.shouldDisplayOnboarding.value)

        // A secured space asks for the PIN; a wrong one keeps the app in kids mode.
        assertFalse(kids.onLeaveKidsMode())
        app.await { kids.state.value == State.LeaveSpaceAskPinCode }
        // The prompt starts empty: validating at once does not take the PIN typed at the onboarding.
        app.await { kids.inputPinCode.value == "" }
        kids.onLeaveSpaceAskPinCodeValidated()
        // Validating an empty input gives the error state, and kids mode stays on.
        app.await { kids.state.value is State.LeaveSpaceAskPinCodeError }
        assertEquals(true, kids.kidsMode.value)
        kids.onInputPinCodeChanged("0000", parentalControl)
        app.await { kids.inputPinCode.value == "0000" }
        kids.onLeaveSpaceAskPinCodeValidated()
        app.await { kids.state.value is State.LeaveSpaceAskPinCodeError }
        assertEquals(true, kids.kidsMode.value)

        kids.onInputPinCodeChanged("1234", parentalControl)
        // Typing again takes the helper from the error state back to the prompt.
        app.await { kids.state.value == State.LeaveSpaceAskPinCode && kids.inputPinCode.value == "1234" }
        kids.onLeaveSpaceAskPinCodeValidated()
        app.await { kids.kidsMode.value == false && kids.state.value == State.Idle }
    }

    @Test
    fun withoutAPinTheSpaceStaysOpenAndTheChoiceIsKeptForTheNextStart() {
        val app = signInWithFreshKidsData("kids.open@example.be")
        val kids = app.appContainer.kidsModeHelper

        kids.kidsMode.value = true
        app.await { kids.state.value == State.OnboardingSecureSpace }
        // Securing without a PIN offers the mail; cancelling goes back to the choice.
        kids.onValidateOnboardingSecureSpace(true)
        app.await { kids.state.value == State.OnboardingSecureSpaceNoPinCode }
        // Cancelling the mail offer returns to the secure-or-not choice.
        kids.onSecureSpaceNoPinCodeCanceled()
        app.await { kids.state.value == State.OnboardingSecureSpace }
        // false leaves the space open and stores isSecured false.
        kids.onValidateOnboardingSecureSpace(false)
        app.await { kids.state.value == State.Idle && kids.isSecured.value == false }
        assertEquals(false, kids.shouldDisplayOnboarding.value)

        assertTrue(kids.onLeaveKidsMode())
        app.await { kids.kidsMode.value == false }

        // DataStore applies edits in order: once this no-op edit returns, the choice is on disk,
        // as it is long before a real next start.
        runBlocking { kids.removeData(booleanPreferencesKey("test.flush")) }
        // A second helper on the same application reads the stored choice, as the next start of
        // the app would.
        val nextStart = KidsModeHelper(app.application, app.appContainer)
        app.await { nextStart.shouldDisplayOnboarding.value == false && nextStart.isSecured.value == false }
    }
}
