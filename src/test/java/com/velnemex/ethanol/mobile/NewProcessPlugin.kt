/*
 * Resets, by reflection, static state that libraries and the app keep across tests in the shared
 * class loader, so each test's application starts as in a fresh process. Every target class is
 * looked up with Class.forName inside runCatching, so a class missing from the classpath is
 * skipped rather than failing the setup. Fields and methods looked up inside a class that was
 * found are not guarded, so a missing one throws.
 */
package com.velnemex.ethanol.mobile

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Each test starts the app as a new Android process would, but Robolectric keeps one class loader,
 * and so the libraries' singletons, for the tests of a run. Before each test's application is
 * created, this clears the one that an application may only set once, WorkManager's instance
 * (EthanolApplication initializes it itself), the process-wide AppInitializer (it keeps the first
 * application and what its initializers made), the app's DataStores (each delegate keeps the store
 * of the first application's files), Compose's main-thread dispatchers, the sign-in stand-in's
 * session (kept on the device, whose app data each test starts without), the Remote Config
 * stand-in's last fetch, which a new process makes again, and Firebase's connection to the last
 * application's messaging service. (Registered in META-INF/services.)
 */
class NewProcessPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val loader = NewProcessPlugin::class.java.classLoader
        runCatching { Class.forName("androidx.work.impl.WorkManagerImpl", false, loader) }.getOrNull()?.let { workManager ->
            for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
                // Both the delegated and the default instance are cleared, so that the next
                // application's own initialization finds no instance already set.
                workManager.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
            }
        }
        runCatching { Class.forName("com.velnemex.farkit.startup.AppInitializer", false, loader) }.getOrNull()?.let { initializer ->
            initializer.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        }
        for (holder in listOf("com.velnemex.ethanol.common.kids.KidsModeHelperKt", "com.velnemex.ethanol.common.viewmodel.UserPreferencesManager")) {
            // Loading with initialization runs the holder's static initializers, so its delegates
            // exist to be read, and a holder that is not found is skipped. Every static field is
            // then read, and only values whose runtime class is the DataStore singleton delegate
            // have their cached INSTANCE cleared, so the next access builds a store on the new
            // application's files.
            val type = runCatching { Class.forName(holder, true, loader) }.getOrNull() ?: continue
            // A delegate's field is declared as the ReadOnlyProperty that preferencesDataStore returns.
            type.declaredFields.filter { java.lang.reflect.Modifier.isStatic(it.modifiers) }.map { it.apply { isAccessible = true }.get(null) }
                .filter { it?.javaClass?.name == "androidx.datastore.preferences.PreferenceDataStoreSingletonDelegate" }.forEach { delegate ->
                    delegate!!.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
                }
        }
        // Compose's main-thread dispatchers keep the previous test's Choreographer and their
        // "frame asked for" flags, whose frame Robolectric dropped with its looper's queue: left so,
        // no composition changes again. A new process makes them anew.
        runCatching { Class.forName("androidx.compose.ui.platform.AndroidUiDispatcher", true, loader) }.getOrNull()?.let { dispatcher ->
            (dispatcher.getDeclaredField("currentThread").apply { isAccessible = true }.get(null) as ThreadLocal<*>).remove()
            // Main is read through its Lazy holder, so checking isInitialized does not create it;
            // if nothing has used it yet, there are no flags to reset.
            val main = dispatcher.getDeclaredField("Main\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>
            if (main.isInitialized()) {
                // The flags belong to the dispatcher instance, not to the class, so the instance
                // is taken from the context as its ContinuationInterceptor element.
                val instance = (main.value as kotlin.coroutines.CoroutineContext)[kotlin.coroutines.ContinuationInterceptor]
                for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
                    // With both flags false, the dispatcher asks the new looper for a trampoline
                    // and a frame again instead of waiting on ones that will never run.
                    dispatcher.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(instance, false)
                }
            }
        }
        // The Remote Config stand-in's last fetch: a new process fetches again.
        runCatching { Class.forName("com.google.firebase.remoteconfig.FirebaseRemoteConfig", true, loader) }.getOrNull()?.let { remoteConfig ->
            val instance = remoteConfig.getMethod("getInstance").invoke(null)
            // getInstance returns the shared instance, whose fetch time is reset in place rather
            // than the instance being replaced.
            remoteConfig.getDeclaredField("fetchedAtMillis").apply { isAccessible = true }.setLong(instance, 0L)
        }
        // The Gigya stand-in's signed-in session: each test's app is a new install, with none.
        runCatching { Class.forName("com.gigya.android.sdk.Gigya", false, loader) }.getOrNull()?.let { gigya ->
            gigya.getDeclaredField("sessionUid").apply { isAccessible = true }.set(null, null)
        }
        // reset is a static method, so it is invoked with a null receiver.
        runCatching { Class.forName("com.google.firebase.messaging.FcmBroadcastProcessor", true, loader) }.getOrNull()
            ?.getMethod("reset")?.invoke(null)
    }
}
