// Stand-in for Airship's push listener (com.urbanairship.push): PushManager calls it for every push
// received, telling whether a notification was posted for it.
package com.urbanairship.push

fun interface PushListener {
    fun onPushReceived(message: PushMessage, notificationPosted: Boolean)
}
