/*
 * Configures the Smart instream SDK's shared instance during app startup, using the ad id from the
 * loaded app settings. The dependencies list makes it run after SettingsInitializer. If the
 * settings still report not loaded, it logs a warning and returns without configuring the SDK.
 */
package com.velnemex.ethanol.common.smartads

import android.content.Context
import com.velnemex.ethanol.common.di.CommonSharedAppContainerEntryPoint
import com.velnemex.ethanol.common.initializer.SettingsInitializer
import com.velnemex.farkit.log.Log
import com.velnemex.farkit.startup.Initializer
import com.smartadserver.android.instreamsdk.util.SVSConfiguration
import dagger.hilt.android.EntryPointAccessors

class SmartAdsInitializer : Initializer<Unit> {
    override suspend fun create(context: Context) {
        Log.d(TAG, "Initializing Smart-Instream-SDK, version 3059...")
        val appContainer = EntryPointAccessors.fromApplication(context, CommonSharedAppContainerEntryPoint::class.java).appContainer()
        // Without loaded settings there is no id to configure with, so configuration is skipped
        // entirely.
        if (!appContainer.settingsLoaded) {
            Log.w(TAG, "Aborted")
            return
        }
        // configure takes an Int, so smartAdsId is narrowed with toInt.
        SVSConfiguration.getSharedInstance().configure(context, appContainer.settings.smartAdsId.toInt())
        Log.d(TAG, "Smart-Instream-SDK initialized")
    }

    /**
     * Declaring SettingsInitializer here orders it before create.
     */
    override fun dependencies(): List<Class<SettingsInitializer>> {
        return listOf(SettingsInitializer::class.java)
    }
}
