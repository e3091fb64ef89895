package com.velnemex.ethanol.mobile

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Each test starts the app as a new Android process would, but Robolectric keeps one class loader,
 * and so the libraries' singletons, for the tests of a run. Before each test's application is
 * created, this clears the one that an application may only set once: WorkManager's instance,
 * which EthanolApplication initializes itself. (Registered in META-INF/services.)
 */
class NewProcessPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val workManager = runCatching {
            Class.forName("androidx.work.impl.WorkManagerImpl", false, NewProcessPlugin::class.java.classLoader)
        }.getOrNull() ?: return
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            workManager.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }
}
