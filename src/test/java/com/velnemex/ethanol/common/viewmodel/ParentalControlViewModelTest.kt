/*
 * Drives ParentalControlViewModel through PIN creation, rating changes, PIN change and reset, and
 * through the gate in front of the player, against a local backend on port 18080. The backend's
 * onParentalControlChanged hook copies every pin and level it stores into fields, so assertions
 * see what reached the server. SignedInApp supplies a signed-in user, view models sharing one app
 * container, and await for main-thread conditions. Several view models of the same app see one
 * user, so a PIN created in one is seen by another after a refresh.
 */
package com.velnemex.ethanol.common.viewmodel

import backend.BackendServer
import com.velnemex.ethanol.common.kids.SignedInApp
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel.State
import com.velnemex.ethanol.repository.auvio.data.ParentalRating
import com.velnemex.gigya.service.GigyaService
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ParentalControlViewModelTest {

    private lateinit var backend: BackendServer
    /**
     * Null until the backend reports a change, and null again when the control it stores is null.
     */
    private var backendPin: String? = null
    private var backendLevel: String? = null

    @Before
    fun startBackend() {
        backend = BackendServer().start(18080)
        backend.onParentalControlChanged = { _, control ->
            backendPin = control?.pin
            backendLevel = control?.level
        }
    }

    @After
    fun stopBackend() {
        backend.shutdown()
    }

    @Test
    fun createsChecksModifiesAndResetsThePinCode() {
        val app = SignedInApp("parental.pin@example.be")
        val viewModel = app.parentalControlViewModel()
        assertEquals(State.CreatePinCode, viewModel.state.value)
        viewModel.newPinCode.value = "1234"
        viewModel.confirmPinCode.value = "1243"
        // A confirmation that differs from the new PIN keeps validation disabled.
        app.await { viewModel.canValidatePinCode.value == false }
        viewModel.confirmPinCode.value = "1234"
        app.await { viewModel.canValidatePinCode.value == true }
        viewModel.createPinCode("1234", kidsSecured = false)
        app.await { viewModel.state.value == State.PinCodeCreated && viewModel.hasPinCode.value == true }
        assertEquals("1234", backendPin)

        // A stricter rating is set at once; a more permissive one needs the PIN first.
        viewModel.setParentalControl(ParentalRating.CSA_12, checkPinCodeIfNeeded = true)
        app.await { viewModel.state.value == State.ParentalControlModified }
        viewModel.setParentalControl(ParentalRating.CSA_18, checkPinCodeIfNeeded = true)
        app.await { viewModel.state.value == State.ParentalControlCheckPinCode }
        // While the view model waits for the PIN, the backend still holds the stricter level: the
        // permissive change is not sent before the check.
        assertEquals("-12", backendLevel)
        viewModel.setParentalControlCheckPinCode("1234")
        app.await { viewModel.state.value == State.ParentalControlModified }
        // The right PIN sends the pending rating, and the view model now reports it as current.
        assertEquals("-18", backendLevel)
        assertEquals(ParentalRating.CSA_18, viewModel.currentParentalControl.value)

        // The old PIN must match before the new one is sent.
        viewModel.setNewPinCode("0000", "5678", kidsSecured = true)
        // A wrong old PIN ends in a PinCodeModificationError carrying InvalidPinCodeError, and
        // nothing is sent.
        app.await { (viewModel.state.value as? State.PinCodeModificationError)?.error is ParentalControlViewModel.InvalidPinCodeError }
        viewModel.setNewPinCode("1234", "5678", kidsSecured = true)
        // Both the state and the container's current user must show the new PIN.
        app.await { viewModel.state.value == State.PinCodeModified && app.appContainer.currentUser.value?.pinCode == "5678" }
        assertEquals("5678", backendPin)
        // kidsSecured = true is carried through to the kids mode helper.
        assertEquals(true, app.appContainer.kidsModeHelper.isSecured.value)

        // Reset deletes the PIN and waits for the one the user sets from the mail.
        viewModel.initiazePinCode()
        // The reset deletes the PIN on the backend and leaves the view model waiting.
        app.await { viewModel.state.value == State.InitializingPinCode && backendPin == null }
        // This stands for the user setting a new PIN from the mail; the view model notices it and
        // moves on.
        runBlocking { GigyaService(app.application).updateUser(pinCode = "4321") }
        app.await { viewModel.state.value == State.InitializedPinCode }
        assertEquals("4321", app.appContainer.currentUser.value?.pinCode)
    }

    @Test
    fun contentFromTheChosenRatingUpNeedsThePinAndTheRightPinUnlocksThePlayer() {
        val app = SignedInApp("parental.gate@example.be")
        val player = app.parentalControlViewModel()
        // Without a PIN the gate asks to create one, and moves on to the PIN once it exists.
        player.setPageContentParentalLevel(ParentalRating.CSA_16)
        // With no PIN yet, gated content asks for one to be created.
        app.await { player.state.value == State.ParentalControlCreatePinCodePopup }
        val settings = app.parentalControlViewModel()
        settings.createPinCode("1234", kidsSecured = false)
        app.await { settings.state.value == State.PinCodeCreated }
        settings.setParentalControl(ParentalRating.CSA_12, checkPinCodeIfNeeded = true)
        app.await { settings.state.value == State.ParentalControlModified }
        // This view model was built before the PIN existed and must refresh to see it.
        player.refreshHasPinCode()
        app.await { player.state.value == State.ParentalControlCheckPinCode }

        val page = app.parentalControlViewModel()
        // With the rating at CSA_12, lower ratings, no rating and ALL pass, while 12 and above
        // need the PIN: the gate applies from the chosen rating up.
        for ((level, expected) in listOf(
            ParentalRating.CSA_10 to State.Idle,
            null to State.Idle,
            ParentalRating.ALL to State.Idle,
            ParentalRating.CSA_18 to State.ParentalControlCheckPinCode,
            ParentalRating.CSA_12 to State.ParentalControlCheckPinCode,
        )) {
            page.setPageContentParentalLevel(level)
            // Idling the main looper settles the state before reading it, since Idle may already
            // be the current value and can't be awaited.
            ShadowLooper.idleMainLooper()
            assertEquals(level.toString(), expected, page.state.value)
        }

        // A wrong PIN keeps the gate; the right one lifts it for a while.
        page.unlockPlayerCheckPinCode("0000")
        app.await { page.state.value is State.ParentalControlCheckPinCodeError }
        page.setPageContentParentalLevel(ParentalRating.CSA_16)
        ShadowLooper.idleMainLooper()
        // After a failed try, another gated level brings back the plain PIN check.
        assertEquals(State.ParentalControlCheckPinCode, page.state.value)
        page.unlockPlayerCheckPinCode("1234")
        // The right PIN sets a parentalControlDisabledDate in the future; until then, gated
        // content passes without the check.
        app.await { page.state.value == State.Idle && app.appContainer.currentUser.value?.parentalControlDisabledDate?.after(Date()) == true }
        page.setPageContentParentalLevel(ParentalRating.CSA_16)
        ShadowLooper.idleMainLooper()
        assertEquals(State.Idle, page.state.value)
    }
}
