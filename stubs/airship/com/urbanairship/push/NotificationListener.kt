// Stand-in for Airship's notification listener and its arguments (com.urbanairship.push):
// PushManager calls onNotificationPosted with the id of each notification it posts. The other calls
// (opened, button actions, dismissed) belong to a notification UI this stand-in does not drive.
package com.urbanairship.push

interface NotificationListener {
    fun onNotificationPosted(notificationInfo: NotificationInfo)
    fun onNotificationOpened(notificationInfo: NotificationInfo): Boolean
    fun onNotificationForegroundAction(notificationInfo: NotificationInfo, actionButtonInfo: NotificationActionButtonInfo): Boolean
    fun onNotificationBackgroundAction(notificationInfo: NotificationInfo, actionButtonInfo: NotificationActionButtonInfo)
    fun onNotificationDismissed(notificationInfo: NotificationInfo)
}

class NotificationInfo(val message: PushMessage, val notificationId: Int)

class NotificationActionButtonInfo(val buttonId: String)
