/*
 * Starts the test application against a local backend and checks the startup initializers. The
 * initializers declared in the manifest must all have run eagerly, must have loaded the settings
 * and configured each SDK from them, and must have fetched Remote Config. With no backend, the
 * settings never load, and the SDKs that depend on them add no analytics module. The backend is
 * started before each test and shut down after it. Component.override is cleared after each test,
 * so the container one test installs never reaches the next.
 */
package com.velnemex.ethanol.common.initializer

import android.app.Application
import backend.BackendServer
import com.chartbeat.androidsdk.Tracker
import com.gemius.sdk.Config
import com.gemius.sdk.audience.AudienceConfig
import com.smartadserver.android.instreamsdk.util.SVSConfiguration
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.TestEthanolApplication
import com.velnemex.ethanol.common.TestEthanolApplication.Component
import com.velnemex.ethanol.common.runStartup
import com.velnemex.ethanol.common.smartads.SmartAdsInitializer
import com.velnemex.ethanol.common.tools.update.VersionsConfig
import com.velnemex.farkit.startup.AppInitializer
import io.didomi.sdk.Didomi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config as RobolectricConfig

@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = TestEthanolApplication::class)
class StartupInitializersTest {

    private val application: Application = RuntimeEnvironment.getApplication()
    /**
     * One backend per test instance; the settings and Remote Config requests are answered by it.
     */
    private val backend = BackendServer()

    @Before
    fun startBackend() {
        backend.start(18080)
    }

    @After
    fun stopBackend() {
        // Clears the container that the no-settings test installs, so later tests start from a new
        // one.
        Component.override = null
        backend.shutdown()
    }

    @Test
    fun manifestInitializersLoadTheSettingsAndSetUpTheSdks() {
        val container = Component.started(application)
        // The initializer that ran the startup; !! fails the test if startup created none.
        val initializer = Component.initializer!!

        // isEagerlyInitialized is true for each of these, so they ran during startup and not on
        // first use. The class name is the failure message.
        listOf(SettingsInitializer::class.java, DidomiInitializer::class.java, ChartbeatInitializer::class.java,
            FirebaseAnalyticsInitializer::class.java, FirebaseRemoteConfigInitializer::class.java,
            GemiusInitializer::class.java, SmartAdsInitializer::class.java,
        ).forEach { assertTrue(it.simpleName, initializer.isEagerlyInitialized(it)) }
        val settings = container.settings
        assertEquals("gemius-page-auvio", settings.gemiusPage)
        assertTrue(Didomi.getInstance().isReady)
        assertEquals(settings.chartbeatAccountId, Tracker.accountId)
        assertEquals(settings.chartbeatSiteId, Tracker.siteId)
        assertEquals("Auvio", Config.getAppInfo()?.name)
        assertEquals(application.getString(R.string.gemius_hit_collector_host), AudienceConfig.getSingleton().getHitCollectorHost())
        // Settings hold the ad site id as a string, and the SDK holds it as an Int, so they are
        // compared after toInt.
        assertEquals(settings.smartAdsId.toInt(), SVSConfiguration.getSharedInstance().siteId)
        // Remote Config, from the backend: the versions and the contact menu flag.
        val versions = runBlocking { initializer.initializeComponent(FirebaseRemoteConfigInitializer::class.java) }
        assertEquals(VersionsConfig(1, 1, emptyList()), versions)
        assertNotNull(container.updateManager)
        assertTrue(container.showUserReviewMenu)
    }

    @Test
    fun withoutSettingsTheSettingsBoundSdksAreNotSetUp() {
        // With the backend down before startup, the settings request fails.
        backend.shutdown()
        // Setting override makes the startup use this container, so the test can inspect the state
        // it leaves.
        val container = Component.newContainer().also { Component.override = it }

        // runCatching: the startup may throw when the settings are missing, and the test checks
        // only the state left behind.
        runCatching { runStartup(AppInitializer(application)) }

        assertFalse(container.settingsLoaded)
        // Gemius and Chartbeat registered no module on this container: a page reaches none.
        val hits = com.gemius.sdk.audience.AudienceEvent.sent.size
        val views = Tracker.views.size
        container.analyticsManager.notifyOnPageDisplayed(
            com.velnemex.ethanol.repository.auvio.data.AnalyticsData(gemius = mapOf("page" to "home"), chartbeat = mapOf("section" to "home"))
        )
        assertEquals(hits, com.gemius.sdk.audience.AudienceEvent.sent.size)
        assertEquals(views, Tracker.views.size)
    }

    @Test
    fun transformUserIdKeepsOneSuffixPerUser() {
        // The id gets an underscore and nine lowercase letters or digits. A second call for the
        // same id returns the same string, and null stays null.
        val first = transformUserId("uid-1")!!
        assertTrue(first.matches(Regex("uid-1_[a-z0-9]{9}")))
        assertEquals(first, transformUserId("uid-1"))
        assertEquals(null, transformUserId(null))
    }
}
