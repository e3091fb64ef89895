/*
 * Runs the startup view model on ViewModelHarness's app container with a Robolectric activity and
 * checks where startup ends. Each test first sets the container fields that app initializers would
 * leave, then builds the view model through the generated factory and calls doStartup. With
 * settings present, startup ends in FINISH at the STARTUP step and the container's startupFinished
 * becomes true. Without settings, it ends in ERROR at the INIT step and startupFinished stays
 * false.
 */
package com.velnemex.ethanol.startup.viewmodel

import androidx.activity.ComponentActivity
import com.velnemex.ethanol.common.tools.update.UpdateManager
import com.velnemex.ethanol.common.tools.update.VersionsConfig
import com.velnemex.ethanol.common.viewmodel.ViewModelHarness
import com.velnemex.ethanol.common.viewmodel.awaitMain
import com.velnemex.ethanol.startup.viewmodel.StartupViewModel.Step
import com.velnemex.ethanol.startup.viewmodel.StartupViewModel.State
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartupViewModelTest {

    private val app = ViewModelHarness()
    /**
     * setup() moves the activity through create, start and resume before doStartup receives it.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @After
    fun tearDown() = app.shutdown()

    private fun startup(): StartupViewModel {
        // What the remote-config initializer leaves: an up-to-date versions config.
        app.appContainer.updateManager = UpdateManager(VersionsConfig(0, 0, listOf()))
        // The versions config is built from zeros and an empty list, and the view model is built
        // and started in one expression.
        return StartupViewModelMobile_Factory.newInstance(app.appContainer).also { it.doStartup(activity) }
    }

    @Test
    fun finishesOnceTheSettingsAreLoaded() {
        // What the settings initializer leaves: the settings from the backend.
        app.appContainer.settings = app.repository.getSettings()
        val viewModel = startup()
        // The wait also stops on any ERROR state, so a failure ends the wait early. The exact
        // assertion below then tells the two outcomes apart.
        awaitMain { viewModel.startupState.value.let { it?.state is State.ERROR || it?.step == Step.STARTUP && it.state == State.FINISH } }
        assertEquals(StartupViewModel.StartupState(Step.STARTUP, State.FINISH), viewModel.startupState.value)
        assertTrue(app.appContainer.startupFinished)
        assertEquals("Accueil", app.appContainer.settings.menuItems.first().label)
    }

    @Test
    fun failsWithoutSettings() {
        val viewModel = startup()
        awaitMain { viewModel.startupState.value?.state is State.ERROR }
        // An error reported at the INIT step.
        assertEquals(Step.INIT, viewModel.startupState.value!!.step)
        assertFalse(app.appContainer.startupFinished)
    }
}
