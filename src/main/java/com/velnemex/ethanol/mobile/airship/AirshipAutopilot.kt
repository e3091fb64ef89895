/*
 * Configures the push SDK once it is ready: it turns on user notifications and registers listeners
 * for channel, deep-link, push and notification events. Every listener here only writes to the
 * log. The deep-link listener claims each link as handled. The open and foreground-action
 * callbacks return false, so the SDK keeps its own default behaviour for those. The base
 * onAirshipReady runs only after all listeners are attached.
 */
package com.velnemex.ethanol.mobile.airship

import com.velnemex.farkit.log.Log
import com.urbanairship.Autopilot
import com.urbanairship.UAirship
import com.urbanairship.channel.AirshipChannelListener
import com.urbanairship.push.NotificationActionButtonInfo
import com.urbanairship.push.NotificationInfo
import com.urbanairship.push.NotificationListener

internal class AirshipAutopilot: Autopilot() {
    private val TAG = "AirshipAutopilot"
    override fun onAirshipReady(airship: UAirship) {
        Log.i(TAG, "onAirshipReady")

        // Set on every start, whatever value the SDK already holds.
        airship.pushManager.userNotificationsEnabled = true

        // The channel id is logged both when it is first created and on each update, so the log is
        // where to read it.
        airship.channel.addChannelListener(object : AirshipChannelListener {
            override fun onChannelCreated(channelId: String) {
                Log.i(TAG, "onChannelCreated : $channelId")
            }

            override fun onChannelUpdated(channelId: String) {
                Log.i(TAG, "onChannelUpdated : $channelId")
            }
        })


        // Returning true reports the link as handled, so the SDK does not open it itself. In the
        // shown code the link is only logged, at error level.
        airship.setDeepLinkListener { deepLink ->
            Log.e(TAG, "deepLink : $deepLink")
            true
        }

        // Optionally, set additional push notification listeners.
        airship.pushManager.addPushListener { message, posted ->
            Log.i(
                TAG,
                "Received push message. Alert: " + message.getAlert() + ". posted notification: " + posted
            )
        }


        // Create the notification listener
        airship.pushManager.setNotificationListener(object : NotificationListener {
            override fun onNotificationPosted(notificationInfo: NotificationInfo) {
                Log.i(
                    TAG,
                    "Notification posted. Alert: " + notificationInfo.message.getAlert() + ". NotificationId: " + notificationInfo.notificationId
                )
            }

            // Returning false leaves the tap to the SDK's default open handling.
            override fun onNotificationOpened(notificationInfo: NotificationInfo): Boolean {
                Log.i(
                    TAG,
                    "Notification opened. Alert: " + notificationInfo.message.getAlert() + ". NotificationId: " + notificationInfo.notificationId
                )
                return false
            }

            override fun onNotificationForegroundAction(
                notificationInfo: NotificationInfo,
                actionButtonInfo: NotificationActionButtonInfo
            ): Boolean {
                Log.i(
                    TAG,
                    "Notification foreground action. Button ID: " + actionButtonInfo.buttonId + ". NotificationId: " + notificationInfo.notificationId
                )
                // False here likewise leaves foreground button handling to the SDK.
                return false
            }

            override fun onNotificationBackgroundAction(
                notificationInfo: NotificationInfo,
                actionButtonInfo: NotificationActionButtonInfo
            ) {
                Log.i(
                    TAG,
                    "Notification background action. Button ID: " + actionButtonInfo.buttonId + ". NotificationId: " + notificationInfo.notificationId
                )
            }

            override fun onNotificationDismissed(notificationInfo: NotificationInfo) {
                Log.i(
                    TAG,
                    "Notification dismissed. Alert: " + notificationInfo.message.getAlert() + ". Notification ID: " + notificationInfo.notificationId
                )
            }
        });
        // Called last, after every listener is in place.
        super.onAirshipReady(airship)
    }
}
