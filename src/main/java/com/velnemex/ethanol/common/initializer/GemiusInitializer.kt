/*
 * Sets up the Gemius SDK from values that SettingsInitializer loaded into the shared container. It
 * stops early when the container reports no loaded settings. On a first run it sets app info and
 * the collector host, and registers a GemiusAnalyticsModule with the analytics manager.
 */
package com.velnemex.ethanol.common.initializer

import android.content.Context
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.analytics.GemiusAnalyticsModule
import com.velnemex.ethanol.common.di.CommonSharedAppContainerEntryPoint
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.farkit.log.Log
import com.velnemex.farkit.startup.Initializer
import com.gemius.sdk.Config
import com.gemius.sdk.audience.AudienceConfig
import dagger.hilt.android.EntryPointAccessors

private val TAG = GemiusInitializer::class.java.simpleName

class GemiusInitializer: Initializer<Unit> {
    override suspend fun create(context: Context) {
        Log.d(TAG, "Initializing Gemius ${Config.getSdkVersion()}...")
        val container = EntryPointAccessors.fromApplication(
            context,
            CommonSharedAppContainerEntryPoint::class.java
        ).appContainer()
        // The module below reads gemiusPage, gemiusPlayer and gemiusEmbed from container.settings,
        // so setup is skipped without them.
        if (!container.settingsLoaded) {
            Log.w(TAG, "Aborted")
            return
        }

        // Non-null app info means Gemius was already configured, so a repeat call does not
        // register a second analytics module.
        if (Config.getAppInfo() != null) {
            Log.d(TAG, "Gemius already initialized")
        } else {
            // The hit collector host is a setting (config.xml).
            val gemiusHost = context.getString(R.string.gemius_hit_collector_host)
            Config.setAppInfo("Auvio", CommonTools.appVersionName(context))
            Config.setLoggingEnabled(false)
            container.analyticsManager.registerAnalyticsManager(GemiusAnalyticsModule(context, container.settings.gemiusPage, container.settings.gemiusPlayer, container.settings.gemiusEmbed, gemiusHost))

            // The same host string is passed both to the analytics module and to the audience
            // singleton.
            AudienceConfig.getSingleton().setHitCollectorHost(gemiusHost)
            Log.d(TAG, "Gemius initialized")
        }
    }

    override fun dependencies() = listOf(SettingsInitializer::class.java)
}
