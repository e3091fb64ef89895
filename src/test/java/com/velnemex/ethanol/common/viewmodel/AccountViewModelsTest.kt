/*
 * Drives EditAccountViewModel and PortabilityViewModel through ViewModelHarness, which supplies
 * the signed-in user, the shared scheduler, the account use cases and the local backend, and is
 * shut down after each test. View models are built with their generated factories from the
 * harness's pieces. Their work completes asynchronously on the main thread, so each step waits
 * with awaitMain on a visible condition instead of reading results right after a call.
 */
package com.velnemex.ethanol.common.viewmodel

import android.os.Looper
import backend.portabilityCode
import com.velnemex.ethanol.common.model.util.FormDataInput
import com.velnemex.ethanol.common.usecase.useraccount.AutologinUseCase_Factory
import com.velnemex.ethanol.common.usecase.useraccount.SendPortabilityCodeUseCase_Factory
import com.velnemex.ethanol.common.usecase.useraccount.ValidatePortabilityCodeUseCase_Factory
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountViewModelsTest {

    private val app = ViewModelHarness()

    @After
    fun tearDown() = app.shutdown()

    @Test
    fun editAccountRefusesEmptyNamesThenSavesTheAccount() {
        app.signIn("edit@example.be")
        val viewModel = EditAccountViewModel_Factory.newInstance(
            app.useCaseScheduler, app.updateLoggedUserUseCase, app.getAccountUseCase, app.setAccountUseCase,
            AutologinUseCase_Factory.newInstance(app.repositoryCollection), app.appContainer,
        )
        val events = mutableListOf<EditAccountViewModel.UIEvent>()
        // Collecting on Main.immediate starts at once, so no event emitted by onValidate is
        // missed.
        CoroutineScope(Dispatchers.Main.immediate).launch { viewModel.eventFlow.collect { events += it } }
        val form = viewModel.editAccountInputData
        viewModel.onAppear()
        // onAppear loads the account asynchronously; waiting for the first name means the form is
        // filled before the test edits it.
        awaitMain { form.firstName.value == "Ann" }

        form.firstName.value = ""
        viewModel.onValidate()
        awaitMain { events.isNotEmpty() }
        // single() requires exactly one event, a ShowErrors whose only error is for the first
        // name, so the empty name stopped the save.
        val errors = (events.single() as EditAccountViewModel.UIEvent.ShowErrors).errors
        assertTrue(errors.single().input is FormDataInput.Firstname)

        form.firstName.value = "Anne"
        form.city.value = "Namur"
        viewModel.onValidate()
        awaitMain { events.last() == EditAccountViewModel.UIEvent.SuccessfulEditAccount }
        // The account is read back from the repository, so the assertions check what was actually
        // saved, not the form.
        val account = app.repository.getAccount()
        assertEquals("Anne", account.firstName)
        assertEquals("Namur", account.city)
    }

    @Test
    fun portabilitySavesTheProfileSendsTheCodeAndValidatesIt() {
        app.signIn("portability@example.be")
        val viewModel = PortabilityViewModel_Factory.newInstance(
            app.useCaseScheduler, app.updateLoggedUserUseCase, app.getAccountUseCase, app.setAccountUseCase,
            ValidatePortabilityCodeUseCase_Factory.newInstance(app.repositoryCollection),
            SendPortabilityCodeUseCase_Factory.newInstance(app.repositoryCollection),
        )
        viewModel.onAppear()
        awaitMain { viewModel.editAccountInputData.email.value == "portability@example.be" }
        // Step 2 can't be reached before the profile is saved in step 1.
        assertFalse(viewModel.canGoNext(2))

        viewModel.saveProfile()
        awaitMain { viewModel.step1Succeed.value }
        assertTrue(viewModel.canGoNext(2))
        viewModel.sendPortabilityCode()
        awaitMain { viewModel.step2Succeed.value }
        assertTrue(viewModel.canGoNext(3))

        // A wrong code fails the third step; the code sent by SMS passes it, then redirects.
        val code = app.backend.portabilityCode(viewModel.otpId.value)!!
        // Whichever of the two strings differs from the real code is used, so this first attempt
        // is always wrong.
        viewModel.smsCode.value = if (code == "000000") "111111" else "000000"
        viewModel.validatePortabilityCode { }
        awaitMain { viewModel.step3Fail.value }
        var redirected = false
        viewModel.smsCode.value = code
        viewModel.validatePortabilityCode { redirected = true }
        awaitMain { viewModel.step3Succeed.value && viewModel.redirect.value }
        assertFalse(viewModel.step3Fail.value)
        // The redirect callback only runs once the main looper is advanced; after it runs, the
        // redirect flag is reset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(redirected)
        assertFalse(viewModel.redirect.value)
    }
}
