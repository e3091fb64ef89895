/*
 * Receives each FCM message and decides whether to show it and by which path. The message's
 * actions are scanned for a settings or favorites deep link, and its data values for two content
 * tags. Then, on a GlobalScope IO coroutine, two stored preferences are read, and either can
 * suppress the message. A kept message with a deep link is shown through
 * DeeplinkNotificationService with a rewritten link, and any other kept message goes to the push
 * SDK's synchronous processing. Token refreshes are forwarded to the SDK.
 */
package com.velnemex.ethanol.mobile.airship

import com.velnemex.ethanol.common.di.CommonSharedAppContainerEntryPoint
import com.google.android.exoplayer2.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.urbanairship.push.PushMessage
import com.urbanairship.push.fcm.AirshipFirebaseIntegration

import dagger.hilt.android.EntryPointAccessors

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first

class AuvioNotificationService : FirebaseMessagingService() {

    private val TAG = "AuvioNotificationService"

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val pushMessage = PushMessage(remoteMessage.data)
        var isPushToShow = true

        var isPushWithDeeplink = false
        var deeplink = ""

        var isGenericContentTag = false
        var isMarketingContentTag = false

        // When several action values match, the last one iterated wins, because deeplink is
        // overwritten each time.
        for (entry in pushMessage.actions.entries){
            val it = entry.value.string
            if (it != null) {
                if ((it.contains("auvio://settings")) || (it.contains("auvio://favorites"))) {
                    isPushWithDeeplink = true
                    deeplink = it
                }
            }
        }

        // These are plain substring tests on every data value, so a tag text appearing anywhere in
        // any field sets its flag.
        for (pushData in remoteMessage.data.values){
            if (pushData.contains("generic_content")) {
                isGenericContentTag = true
            }
            if (pushData.contains("marketing_content")) {
                isMarketingContentTag = true
            }
        }

        // onMessageReceived returns before this block runs. The flags computed above are captured
        // and read here.
        GlobalScope.launch(Dispatchers.IO) {
            val appContainer = EntryPointAccessors.fromApplication(
                applicationContext,
                CommonSharedAppContainerEntryPoint::class.java
            ).appContainer()

            // first() takes the current value of each preference flow, suspending until one is
            // emitted.
            val userIsDeclineMarketingContent = appContainer.userPreferencesManager.currentMarketingContent.first()
            val userIsDeclineGenericContent = appContainer.userPreferencesManager.currentGenericContent.first()

            // A tagged message is dropped when the matching stored value is false. For example, a
            // generic tag with currentGenericContent false clears isPushToShow, and either check
            // alone is enough to drop the message.
            if (isGenericContentTag && !userIsDeclineGenericContent) {
                isPushToShow = false
            }

            if (isMarketingContentTag && !userIsDeclineMarketingContent) {
                isPushToShow = false
            }

            if (isPushToShow) {
                if (isPushWithDeeplink) {
                    var deeplinkToOpen: String? = null
                    // Rewritten with the same test as the match above.
                    if (deeplink.contains("auvio://settings")) {
                        deeplinkToOpen = "auvio://page/settings"
                    } else if (deeplink.contains("auvio://favorites")) {
                        deeplinkToOpen = "auvio://page/mon-auvio"
                    }
                    DeeplinkNotificationService(applicationContext).showDeeplinkNotification(
                        deeplinkToOpen,
                        pushMessage
                    )
                } else {
                    // Kept messages without such a link go to the SDK's normal processing, even if
                    // they carry other actions.
                    AirshipFirebaseIntegration.processMessageSync(
                        applicationContext,
                        remoteMessage
                    )
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token")
        // The new FCM token is forwarded so the SDK can update its registration.
        AirshipFirebaseIntegration.processNewToken(applicationContext, token)
    }

}
