package com.velnemex.ethanol.mobile

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Each test starts the app as a new Android process would, but Robolectric keeps one class loader,
 * and so the libraries' singletons, for the tests of a run. Before each test's application is
 * created, this clears the one that an application may only set once, WorkManager's instance
 * (EthanolApplication initializes it itself), the process-wide AppInitializer (it keeps the first
 * application and what its initializers made), the Remote Config stand-in's last fetch, which
 * a new process makes again, and the Gigya stand-in's session, which a new install doesn't have.
 * (Registered in META-INF/services.)
 */
class NewProcessPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val loader = NewProcessPlugin::class.java.classLoader
        runCatching { Class.forName("androidx.work.impl.WorkManagerImpl", false, loader) }.getOrNull()?.let { workManager ->
            for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
                workManager.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
            }
        }
        runCatching { Class.forName("com.velnemex.farkit.startup.AppInitializer", false, loader) }.getOrNull()?.let { initializer ->
            initializer.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        }
        // The Remote Config stand-in's last fetch: a new process fetches again.
        runCatching { Class.forName("com.google.firebase.remoteconfig.FirebaseRemoteConfig", true, loader) }.getOrNull()?.let { remoteConfig ->
            val instance = remoteConfig.getMethod("getInstance").invoke(null)
            remoteConfig.getDeclaredField("fetchedAtMillis").apply { isAccessible = true }.setLong(instance, 0L)
        }
        // The Gigya stand-in's signed-in session: each test's app is a new install, with none.
        runCatching { Class.forName("com.gigya.android.sdk.Gigya", false, loader) }.getOrNull()?.let { gigya ->
            gigya.getDeclaredField("sessionUid").apply { isAccessible = true }.set(null, null)
        }
    }
}
