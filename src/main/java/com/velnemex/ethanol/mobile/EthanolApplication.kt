/*
 * Sets up app-wide services when the process starts. It first sets up the Enigma river context
 * with an exposure base URL from resources, a fixed app name and an ad-insertion factory. It then
 * initializes WorkManager by hand with INFO-level logging. Last, it registers the notification
 * channel used for pushes that carry a deeplink.
 */
package com.velnemex.ethanol.mobile

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

import androidx.work.Configuration
import androidx.work.WorkManager

import com.velnemex.auvio.player.ui.EnigmaHelper
import com.velnemex.farkit.log.Log
import com.lanrerix.enigma.core.context.EnigmaRiverContext

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class EthanolApplication : Hilt_EthanolApplication() {
    private val TAG = "EthanolApplication"

    override fun onCreate() {
        super.onCreate()

        Log.d(TAG, "onCreate()")

        val enigmaRiverContextInitialization = EnigmaRiverContext
            .EnigmaRiverContextInitialization(getString(R.string.enigma_exposure_base_url))
            .setAppName("player_auvio")
            .setAdInsertionFactory(EnigmaHelper.AdInsertionFactory(this))

        // This runs after super.onCreate(), which is where the generated Hilt base class injects
        // the application.
        EnigmaRiverContext.initialize(this, enigmaRiverContextInitialization)

        val config = Configuration.Builder()
            .setMinimumLoggingLevel(android.util.Log.INFO)
            .build()
        // WorkManager.initialize may run only once per process; a second call, including one after
        // automatic initialization, throws.
        WorkManager.initialize(this, config)

        createNotificationDeeplinkChannel()
    }

    private fun createNotificationDeeplinkChannel() {
        // Running this on every launch does not duplicate the channel, because an existing channel
        // with this id is kept.
        val channel = NotificationChannel("deeplink_channel", "Auvio", NotificationManager.IMPORTANCE_DEFAULT)
        channel.description = "Used to show push notification with deeplink"
        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }
}
