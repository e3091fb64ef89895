/*
 * Sets up the Chartbeat tracker during app startup, after the settings and Didomi initializers
 * have run. It reads the shared app container through a Hilt entry point and stops if settings are
 * not loaded. If the tracker is not set up yet, it registers a Chartbeat analytics module and then
 * sets up the tracker with the account and site ids from settings.
 */
package com.velnemex.ethanol.common.initializer

import android.content.Context

import com.chartbeat.androidsdk.Tracker
import com.velnemex.ethanol.common.analytics.ChartbeatAnalyticsModule
import com.velnemex.ethanol.common.di.CommonSharedAppContainerEntryPoint
import com.velnemex.farkit.log.Log
import com.velnemex.farkit.startup.Initializer

import dagger.hilt.android.EntryPointAccessors

private const val TAG = "ChartbeatInitializer"

class ChartbeatInitializer : Initializer<Unit> {
    override suspend fun create(context: Context) {
        Log.d(TAG, "Initializing Chartbeat 2.0(12)...")
        val appContainer = EntryPointAccessors.fromApplication(
            context,
            CommonSharedAppContainerEntryPoint::class.java
        ).appContainer()

        // Without loaded settings there are no account or site ids, so the tracker is left unset
        // and nothing is registered.
        if (!appContainer.settingsLoaded) {
            Log.w(TAG, "Aborted")

            return
        }

        // Tracker.didInit() fails while the tracker is not set up yet; in that case it is set up here.
        try {
            Tracker.didInit()
            Log.d(TAG, "Chartbeat already initialized")
        } catch (t: Throwable) {
            Tracker.DEBUG_MODE = false
            appContainer.analyticsManager.registerAnalyticsManager(
                ChartbeatAnalyticsModule(context)
            )
            Tracker.setupTracker(
                appContainer.settings.chartbeatAccountId,
                appContainer.settings.chartbeatSiteId,
                context
            )

            Log.d(TAG, "Chartbeat initialized")
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        // The startup framework runs these first: settings supply the ids and the settingsLoaded
        // flag checked above.
        return listOf(SettingsInitializer::class.java, DidomiInitializer::class.java)
    }
}
