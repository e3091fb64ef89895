/*
 * Loads Firebase Remote Config at startup and turns its JSON version list into a VersionsConfig.
 * create gets the shared app container through the Hilt entry point, then fetches and activates
 * remote values. It picks the version key by device type, parses it with Moshi, and stores an
 * UpdateManager and the contact-menu flag on the container before returning the config. Fetch and
 * parse failures are logged and thrown from the suspended call.
 */
package com.velnemex.ethanol.common.initializer

import android.content.Context
import com.velnemex.ethanol.common.DeviceType
import com.velnemex.ethanol.common.di.CommonSharedAppContainerEntryPoint
import com.velnemex.ethanol.common.tools.update.UpdateManager
import com.velnemex.ethanol.common.tools.update.VersionsConfig
import com.velnemex.farkit.log.Log
import com.velnemex.farkit.startup.Initializer
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.hilt.android.EntryPointAccessors
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

private val TAG = FirebaseRemoteConfigInitializer::class.java.simpleName

class FirebaseRemoteConfigInitializer: Initializer<VersionsConfig> {
    override suspend fun create(context: Context): VersionsConfig {
        Log.d(TAG, "Loading Firebase Remote Config...")
        val container = EntryPointAccessors.fromApplication(
            context,
            CommonSharedAppContainerEntryPoint::class.java
        ).appContainer()
        val remoteConfig = Firebase.remoteConfig
        // Build variant check: in dev, fetch without caching
        if ("user" == "dev") {
            Log.w(TAG,"RUNNING IN DEV MODE !!")
            remoteConfig.setConfigSettingsAsync(
                remoteConfigSettings {
                    minimumFetchIntervalInSeconds = 0
                }
            )
        }

        // The Firebase task reports through callbacks, so suspendCoroutine turns them into a
        // suspending result; each path below resumes the continuation exactly once.
        return suspendCoroutine { cont ->
            remoteConfig.fetchAndActivate()
                .addOnSuccessListener {
                    // TV devices read the "tvVersions" key and every other device type reads
                    // "versions", so each has its own JSON list.
                    val versions = remoteConfig.getString(if (container.deviceInfo.type != DeviceType.TV) "versions" else "tvVersions")
                    val menuContactDisplayed = remoteConfig.getBoolean("menuContactDisplayed")
                    Log.d(TAG, "menuContactDisplayed = $menuContactDisplayed")
                    Log.d(TAG, "versions = $versions")
                    Log.d(TAG, "Firebase Remote Config loaded")
                    // A missing adapter or a null fromJson result hits the !! and throws, so
                    // malformed JSON and an empty result both end in the catch.
                    val versionsConfig = try {
                        Moshi.Builder()
                            .addLast(KotlinJsonAdapterFactory())
                            .build()
                            .adapter(VersionsConfig::class.java)
                            ?.fromJson(versions)!!
                    } catch (e: Exception) {
                        Log.d(TAG, "Firebase Remote Config parsing error", e)
                        cont.resumeWithException(e)
                        // Returning here keeps the listener from also resuming with a value after
                        // the exception.
                        return@addOnSuccessListener
                    }

                    // The container is updated only after a successful parse, so a failure leaves
                    // its previous updateManager and showUserReviewMenu in place.
                    container.updateManager = UpdateManager(versionsConfig)
                    container.showUserReviewMenu = menuContactDisplayed

                    cont.resume(versionsConfig)
                }
                .addOnFailureListener { e ->
                    Log.d(TAG, "Firebase Remote Config loading error", e)
                    cont.resumeWithException(e)
                }
        }
    }

    /**
     * Declares FirebaseAnalyticsInitializer as this initializer's dependency.
     */
    override fun dependencies() = listOf(FirebaseAnalyticsInitializer::class.java)
}
