/*
 * Supplies the test application and the Hilt entry point that the code under test asks for.
 * Component hands out one CommonSharedAppContainer per process, built on first use, unless
 * override is set. started runs farkit's startup once through runStartup, which drives the
 * initializers on an IO thread while it turns the main looper, so work they post to the main
 * thread can run. Tests that read the container through Component or EntryPointAccessors get the
 * same instance.
 */
package com.velnemex.ethanol.common

import android.app.Application
import android.os.Looper
import com.google.firebase.provider.FirebaseInitProvider
import com.velnemex.ethanol.common.analytics.LoggerAnalyticsModule
import com.velnemex.ethanol.common.di.CommonSharedAppContainerEntryPoint
import com.velnemex.farkit.startup.AppInitializer
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * EthanolApplication and its Hilt component for tests (mobile/ is not in the build yet): the
 * entry point answers one app container a process, filled as the checked-in Dagger component
 * fills it (device info, repository collection), with the logger that mobile's SharedAppContainer
 * registers. [override] swaps in another container for one test.
 */
class TestEthanolApplication : Application(), GeneratedComponentManager<Any> {
    /**
     * EntryPointAccessors asks the application for its generated component, so returning Component
     * is how they find appContainer here.
     */
    override fun generatedComponent(): Any = Component

    override fun onCreate() {
        super.onCreate()
        // Android creates the manifest's providers before the application; Robolectric doesn't.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "$packageName.firebaseinitprovider")
    }

    object Component : CommonSharedAppContainerEntryPoint, GeneratedComponent {
        /**
         * While this is set it wins over the cached container, for every caller.
         */
        var override: CommonSharedAppContainer? = null
        /**
         * Built lazily by appContainer and kept for the rest of the process.
         */
        private var container: CommonSharedAppContainer? = null
        /** The process's AppInitializer, once farkit's startup has run. */
        var initializer: AppInitializer? = null

        /**
         * Synchronized, so two threads that ask at once still build only one container.
         */
        @Synchronized
        override fun appContainer(): CommonSharedAppContainer = override ?: container
            ?: newContainer().also { container = it }

        fun newContainer(): CommonSharedAppContainer {
            val context = org.robolectric.RuntimeEnvironment.getApplication()
            return CommonSharedAppContainer(context).apply {
                // Device info is set first because the repository collection takes it as an
                // argument.
                deviceInfo = DeviceInfo(DeviceType.MOBILE, DeviceModel.DEFAULT, "test-device")
                repositoryCollection = RepositoryCollection(context, deviceInfo)
                analyticsManager.registerAnalyticsManager(LoggerAnalyticsModule())
            }
        }

        /** The process's container once farkit's startup has run on it (once a process, as in the app). */
        fun started(application: Application): CommonSharedAppContainer {
            // The initializer is stored only after runStartup returns, so if startup throws it
            // stays null and the next call runs startup again.
            if (initializer == null) initializer = AppInitializer(application).also { runStartup(it) }
            return appContainer()
        }
    }
}

/**
 * Runs the manifest's initializers as StartupViewModel does, off the main thread, turning the main
 * looper meanwhile; rethrows what an initializer threw.
 */
fun runStartup(initializer: AppInitializer) {
    // GlobalScope.async keeps a thrown exception in the Deferred instead of failing at once, and
    // await below rethrows it.
    val startup = GlobalScope.async(Dispatchers.IO) {
        initializer.discoverAndInitialize()
        initializer.terminateInitialization()
    }
    val deadline = System.currentTimeMillis() + 20_000
    // Idling the main looper every 5 ms lets the main-thread work that the initializers wait on
    // run while the IO coroutine is blocked, and the loop gives up after 20 s.
    while (!startup.isCompleted) {
        check(System.currentTimeMillis() < deadline) { "startup did not end" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    // Startup has completed by now, so await returns at once or rethrows the initializer's
    // exception.
    runBlocking { startup.await() }
}
