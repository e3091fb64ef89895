/*
 * Supplies Cast framework options. It adds a media notification and an expanded controller that
 * both open ExpandedControlsActivity, turns on the reconnection service, and then passes the
 * builder to the parent provider. It registers no additional session providers.
 */
package com.velnemex.auvio.player.ui.chromecast

import android.content.Context
import android.util.Log

import com.velnemex.auvio.player.R
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.lanrerix.enigma.cast.optionsprovider.EnigmaCastOptionsProvider

class AuvioCastOptionsProvider : EnigmaCastOptionsProvider() {

    override fun buildCastOptions(builder: CastOptions.Builder?) {

        Log.v("AuvioCastOptionsProvider", "BUILDCAST $builder")

        // With a null builder, a fresh one is created so the media settings are still applied
        // before the parent call.
        val myCastBuilder = builder ?: CastOptions.Builder()
        val notificationOptions = NotificationOptions.Builder()
            .setSmallIconDrawableResId(R.drawable.logo_light)
            .setTargetActivityClassName(ExpandedControlsActivity::class.java.name)
            .build()

        val castMediaOptions = CastMediaOptions.Builder()
            .setNotificationOptions(notificationOptions)
            .setExpandedControllerActivityClassName(ExpandedControlsActivity::class.java.name)
            .build()

        myCastBuilder.setCastMediaOptions(castMediaOptions)
        myCastBuilder.setEnableReconnectionService(true)
        Log.v("AuvioCastOptionsProvider", "$myCastBuilder")

        // This runs after the media options and reconnection are set, so the parent receives the
        // already configured builder.
        super.buildCastOptions(myCastBuilder)
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        return null
    }
}
