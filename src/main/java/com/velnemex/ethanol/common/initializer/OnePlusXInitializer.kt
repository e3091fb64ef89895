/*
 * Startup initializer that logs the OnePlusX SDK version, initializes the measurement SDK with a
 * "tcf2" consent framework and a timing config, then fetches the OnePlusX SDK from an entry point
 * and attaches an event handler to its tracker. It declares SettingsInitializer as its dependency.
 */
package com.velnemex.ethanol.common.initializer

import android.content.Context
import com.gemius.sdk.Config
import initialization.Initializer
import injection.EntryPointResolver
import logging.Logger
import measurement.MeasurementSdk
import measurementconfig.MeasurementConfig
import measurementconfig.TimingConfig
import oneplusx.OnePlusXLogging
import provider.OnePlusXSdkProvider
import tracking.OnePlusXEventHandler

class OnePlusXInitializer : Initializer<Unit> {

    /**
     * Only SettingsInitializer is listed as a dependency.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(
        SettingsInitializer::class.java,
    )

    override suspend fun initialize(context: Context) {
        val tag = OnePlusXLogging.getTag()
        Logger.d(tag, "Initializing OnePlusX ${Config.getSdkVersion()}...")

        val timingConfig = TimingConfig(2L, 5L)
        // The measurement SDK is set up before the tracker handler is attached further down.
        MeasurementSdk.initialize(
            context,
            "rmb",
            false,
            MeasurementConfig(
                consentFramework = "tcf2",
                timing = timingConfig,
            ),
            true,
        )

        // The handler gets the same sdk instance whose tracker it is attached to.
        EntryPointResolver.get(context, OnePlusXSdkProvider::class.java)
            .sdk()
            .also { sdk ->
                try {
                    sdk.getTracker().setEventHandler(
                        OnePlusXEventHandler(context, sdk),
                    )
                } catch (e: Exception) {
                }
            }
    }
}
