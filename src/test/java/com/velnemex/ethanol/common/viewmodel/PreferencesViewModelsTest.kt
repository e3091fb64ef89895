/*
 * Checks that the language, playback and notification view models store their choices in
 * UserPreferencesManager and read them back. The store lives for the whole process, so each test
 * picks values different from those already stored, and tearDown clears the store before shutting
 * the harness down. Values are read through observed() and waited for with awaitMain. The last
 * test checks shouldDisplayIncentive's timing rules against the settings loaded from the
 * repository.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferencesViewModelsTest {

    private val app = ViewModelHarness()

    @After
    fun tearDown() {
        // The preferences store lives as long as the process: leave it empty, as the next tests expect.
        @Suppress("UNCHECKED_CAST")
        val store = UserPreferencesManager::class.java.getDeclaredField("mDataStore").apply { isAccessible = true }
            .get(app.appContainer.userPreferencesManager) as DataStore<Preferences>
        runBlocking { store.edit { it.clear() } }
        app.shutdown()
    }

    @Test
    fun storesTheVideoLanguageAndStartsTheNextSelectionFromIt() {
        val viewModel = LanguagesViewModel_Factory.newInstance(app.appContainer)
        viewModel.currentVideoLanguage.observed()
        // The selection starts as the stored language; the wait also makes sure it is loaded and
        // not null.
        awaitMain { viewModel.selectedVideoLanguage.value == viewModel.currentVideoLanguage.value && viewModel.selectedVideoLanguage.value != null }
        // The store is the process's: choose a language other than the one stored.
        val chosen = if (viewModel.currentVideoLanguage.value == "Anglais") "Version originale" else "Anglais"

        viewModel.updateVideoSectionExpand()
        awaitMain { viewModel.isVideoSectionExpended.value == true }
        viewModel.selectedVideoLanguage.value = chosen
        // Validation is enabled only when the selection differs from the stored language, so it is
        // off again after storing and on reopening.
        awaitMain { viewModel.canValidateVideoLanguage.value == true }
        viewModel.storeVideoLanguage()
        awaitMain { viewModel.currentVideoLanguage.value == chosen }
        // The confirmation message carries the chosen label.
        assertEquals("Votre langue choisie par défaut est : $chosen", viewModel.saveConfirmationMessage.value)
        assertEquals(false, viewModel.canValidateVideoLanguage.value)

        // The screen opened again starts from the stored language, with nothing to validate.
        val again = LanguagesViewModel_Factory.newInstance(app.appContainer)
        awaitMain { again.selectedVideoLanguage.value == chosen && again.canValidateVideoLanguage.value == false }
    }

    @Test
    fun storesThePlaybackAndNotificationPreferences() {
        // The store is the process's: each preference is turned to the opposite of what it holds.
        val playback = PlayerPreferencesViewModel_Factory.newInstance(app.appContainer)
        val wifiOnly = playback.currentWifiOnlyStatus.observed()
        val reduceData = playback.currentReduceDataStatus.observed()
        val chainPlay = playback.currentChainplayStatus.observed()
        awaitMain { wifiOnly.value != null && reduceData.value != null && chainPlay.value != null }
        // Inverting each stored value makes every write visible as a change.
        val (wifi, reduce, chain) = Triple(!wifiOnly.value!!, !reduceData.value!!, !chainPlay.value!!)
        playback.storeWifiOnlyStatus(wifi)
        playback.storeReduceDataStatus(reduce)
        playback.storeChainPlayStatus(chain)
        awaitMain { wifiOnly.value == wifi && reduceData.value == reduce && chainPlay.value == chain }

        val notifications = NotificationsViewModel_Factory.newInstance(app.useCaseScheduler, app.appContainer)
        val all = notifications.currentReceiveAllNotifications.observed()
        val generic = notifications.currentGenericContent.observed()
        val marketing = notifications.currentMarketingContent.observed()
        val validated = notifications.currentIncentiveValidated.observed()
        awaitMain { all.value != null }
        val choice = !all.value!!
        // The incentive's switch applies to all three on validation.
        notifications.temporarySelectedAllNotifications.value = choice
        // Validating applies the temporary choice to all three notification settings and marks the
        // incentive as validated.
        notifications.validateNotificationsCentive()
        awaitMain { all.value == choice && generic.value == choice && marketing.value == choice && validated.value == true }
        notifications.storeMarketingContent(!choice)
        // Marketing can be changed on its own; the generic setting keeps the validated choice.
        awaitMain { marketing.value == !choice && generic.value == choice }
    }

    @Test
    fun theIncentiveComesBackAfterTheHardThenTheSoftFrequency() {
        // The settings are loaded from the repository into the container, so the view model and
        // the test use the backend's thresholds.
        app.appContainer.settings = app.repository.getSettings()
        val settings = app.appContainer.settings
        val viewModel = NotificationsViewModel_Factory.newInstance(app.useCaseScheduler, app.appContainer)
        val count = viewModel.currentIncentiveNumberOfDisplay.observed()
        fun daysAgo(days: Int) = Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days.toLong()))

        // Never validated and never displayed, so it is shown at once.
        assertTrue(viewModel.shouldDisplayIncentive(null, 0, Date()))
        // Each "maybe later" counts one more display.
        awaitMain { count.value != null }
        val before = count.value!!
        viewModel.maybeLaterNotificationsCentive()
        // Each maybe-later raises the stored display count by one.
        awaitMain { count.value == before + 1 }
        viewModel.maybeLaterNotificationsCentive()
        awaitMain { count.value == before + 2 }

        val hardDays = settings.notificationsIncentiveFrequencyHardDisplayDays
        // With 2 displays, still in the hard phase here, it comes back only once hardDays have
        // passed. If hardDays were 7, then 6 days ago gives false and 8 days ago gives true.
        assertFalse(viewModel.shouldDisplayIncentive(null, 2, daysAgo(hardDays - 1)))
        assertTrue(viewModel.shouldDisplayIncentive(null, 2, daysAgo(hardDays + 1)))

        val hard = settings.notificationsIncentiveNumberOfHardDisplay
        val softDays = settings.notificationsIncentiveFrequencySoftDisplayDays
        // Once the count reaches the hard number, the hard gap is no longer enough and the soft
        // gap applies.
        assertFalse(viewModel.shouldDisplayIncentive(null, hard, daysAgo(hardDays + 1)))
        assertTrue(viewModel.shouldDisplayIncentive(null, hard, daysAgo(softDays + 1)))
        // After the soft displays, or once validated, it no longer comes back.
        assertFalse(viewModel.shouldDisplayIncentive(null, hard + settings.notificationsIncentiveNumberOfSoftDisplay, daysAgo(softDays + 1)))
        // Once validated it is never shown, whatever the count or date.
        assertFalse(viewModel.shouldDisplayIncentive(true, 0, Date()))
    }
}
