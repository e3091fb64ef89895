/*
 * Checks that user preferences written through one UserPreferencesManager are read back by a
 * second manager built on the same application. The test first pins every default by taking the
 * first value of each flow, then stores a value that differs from each default. It then rereads
 * everything through a new instance, so the values come back through a different manager than the
 * one that wrote them.
 */
package com.velnemex.ethanol.common.viewmodel

import com.velnemex.ethanol.common.ui.LanguageHelper
import com.velnemex.ethanol.common.ui.NotificationHelper
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserPreferencesManagerTest {

    @Test
    fun storesLanguagesPlaybackAndNotificationPreferencesAndReadsThemBack() = runBlocking {
        val preferences = UserPreferencesManager(RuntimeEnvironment.getApplication())

        // Nothing stored yet: every preference reads as its default.
        assertEquals(LanguageHelper.DEFAULT_VIDEO_LANGUAGE, preferences.currentVideoLanguage.first())
        assertEquals(LanguageHelper.DEFAULT_SUBTITLE_LANGUAGE, preferences.currentSubtitlesLanguage.first())
        assertFalse(preferences.currentWifiOnlyStatus.first())
        assertFalse(preferences.currentReduceDataStatus.first())
        assertTrue(preferences.currentChainplayStatus.first())
        assertTrue(preferences.currentReceiveAllNotifications.first())
        assertNull(preferences.currentIncentiveValidated.first())
        assertEquals(0, preferences.currentIncentiveNumberOfDisplay.first())
        // The date flow yields a Date, so its epoch milliseconds are compared with the default
        // constant rather than the Date itself.
        assertEquals(NotificationHelper.DEFAULT_INCENTIVE_DATE_LAST_DISPLAY, preferences.currentIncentiveDateLastDisplay.first().time)

        preferences.storeVideoLanguage("Anglais")
        preferences.storeSubtitleLanguage("Français (Sourds et malentendants)")
        preferences.storeWifiOnly(true)
        preferences.storeReduceData(true)
        preferences.storeChainPlay(false)
        preferences.storeReceiveAllNotifications(false)
        // Generic and marketing content get no default check above; only their stored values are
        // checked on the reread.
        preferences.storeGenericContent(false)
        preferences.storeMarketingContent(true)
        preferences.storeIncentiveValidated(true)
        preferences.storeIncentiveNumberOfDisplay(2)
        preferences.storeIncentiveLastDisplay(Date(1_700_000_000_000))

        // A second manager reads the same store.
        val reread = UserPreferencesManager(RuntimeEnvironment.getApplication())
        assertEquals("Anglais", reread.currentVideoLanguage.first())
        assertEquals("Français (Sourds et malentendants)", reread.currentSubtitlesLanguage.first())
        assertTrue(reread.currentWifiOnlyStatus.first())
        assertTrue(reread.currentReduceDataStatus.first())
        assertFalse(reread.currentChainplayStatus.first())
        assertFalse(reread.currentReceiveAllNotifications.first())
        assertFalse(reread.currentGenericContent.first())
        assertTrue(reread.currentMarketingContent.first())
        assertEquals(true, reread.currentIncentiveValidated.first())
        assertEquals(2, reread.currentIncentiveNumberOfDisplay.first())
        assertEquals(1_700_000_000_000, reread.currentIncentiveDateLastDisplay.first().time)
    }
}
