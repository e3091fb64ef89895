/*
 * Starts Firebase during app startup, after settings are loaded, and registers a Firebase
 * analytics module with the shared analytics manager. It also keeps the analytics user id in step
 * with the current user. Each uid passes through transformUserId, so one user keeps the same
 * suffixed id for the life of the process.
 */
package com.velnemex.ethanol.common.initializer

import android.content.Context

import com.velnemex.ethanol.common.analytics.FirebaseAnalyticsModule
import com.velnemex.ethanol.common.di.CommonSharedAppContainerEntryPoint
import com.velnemex.farkit.log.Log
import com.velnemex.farkit.startup.Initializer
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.analytics
import com.google.firebase.Firebase

import dagger.hilt.android.EntryPointAccessors

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

private const val TAG = "FirebaseAnalyticsInitializer"

class FirebaseAnalyticsInitializer : Initializer<Unit> {
    override suspend fun create(context: Context) {
        Log.d(TAG, "Initializing Firebase Analytics...")

        val appContainer = EntryPointAccessors.fromApplication(
            context,
            CommonSharedAppContainerEntryPoint::class.java
        ).appContainer()

        FirebaseApp.getInstance()
        FirebaseApp.initializeApp(context)

        if ("user" == "dev") {
            Firebase.analytics.setSessionTimeoutDuration(10 * 1000)
        }

        Log.w(TAG, "Firebase analytics = ${Firebase.analytics}")

        try {
            // Analytics (Firebase)
            val analyticsModule = FirebaseAnalyticsModule(
                context,
                appContainer, Firebase.analytics
            )
            appContainer.analyticsManager.registerAnalyticsManager(analyticsModule)

            // LiveData observers must be added on the main thread, hence Dispatchers.Main. The
            // observer stays registered, so every later change of user updates the analytics id.
            GlobalScope.launch(Dispatchers.Main) {
                // A signed-out user (null uid) gives a null id, which clears the analytics user
                // id.
                appContainer.currentUser.observeForever { user ->
                    Firebase.analytics.setUserId(transformUserId(user?.uid))
                }
            }
        } catch (ex: Throwable) {
            // A failure is logged and swallowed so the rest of startup still runs, though
            // analytics may then be only partly set up.
            Log.e(TAG, "Error", ex)
        }

        Log.d(TAG, "Firebase Analytics initialized")
    }

    override fun dependencies(): List<Class<SettingsInitializer>> = listOf(SettingsInitializer::class.java)
}
