// Stand-in for Airship's FCM integration (com.urbanairship.push.fcm, not served here): the app's
// FirebaseMessagingService hands it what FCM delivers. processMessageSync gives the message's data,
// as a PushMessage, to the push manager (which records it and posts it); processNewToken keeps the
// token in the push manager and updates the channel. Either takes Airship off first if needed.
package com.urbanairship.push.fcm

import android.app.Application
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.urbanairship.UAirship
import com.urbanairship.push.PushMessage

object AirshipFirebaseIntegration {
    @JvmStatic
    fun processMessageSync(context: Context, message: RemoteMessage) {
        airship(context).pushManager.onPushReceived(PushMessage(message.data))
    }

    @JvmStatic
    fun processNewToken(context: Context, token: String) {
        val airship = airship(context)
        airship.pushManager.onNewToken(token)
        airship.channel.update()
    }

    private fun airship(context: Context): UAirship {
        if (!UAirship.isFlying) UAirship.takeOff(context.applicationContext as Application)
        return UAirship.shared()
    }
}
