/*
 * Runs startup components listed in this package's provider metadata, each as a coroutine whose
 * result is cached once per class. discoverAndInitialize reads the metadata, launches one job per
 * matching Initializer class and returns without waiting, and terminateInitialization then awaits
 * those jobs. Each job goes through doInitialize, which under a shared mutex either reuses the
 * cached Deferred for a class or starts one that first initializes or awaits the class's
 * dependencies and then calls create. A shared set of classes still in progress makes a dependency
 * loop fail with a cycle error.
 */
package com.velnemex.farkit.startup

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import androidx.tracing.Trace
import com.velnemex.farkit.R
import com.velnemex.farkit.log.Log
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.awaitAll

class AppInitializer(context: Context) {
    private val TAG = "AppInitializer"
    /**
     * Maps each component class to the Deferred of its create result; it is written under the
     * mutex before anything is awaited, so a second request for the same class gets the same
     * Deferred instead of a new instance.
     */
    private val initialized: MutableMap<Class<out Any?>, Deferred<Any?>> =
        HashMap()
    private val discovered = HashSet<Class<out Initializer<*>>>()
    private val deferred = HashSet<Deferred<*>>()

    /**
     * Only the application context is kept and passed to every create call, so the singleton does
     * not hold a shorter-lived context.
     */
    val context: Context = context.applicationContext
    private val mutex = Mutex()

    companion object {
        private const val SECTION_NAME = "Startup"

        @Volatile
        private var sInstance: AppInitializer? = null
        private val sLock = Any()

        // Double-checked locking on the volatile field means only the first caller's context is
        // used, and later calls return that instance whatever context they pass.
        fun getInstance(context: Context): AppInitializer {
            if (sInstance == null) {
                synchronized(sLock) {
                    if (sInstance == null) {
                        sInstance = AppInitializer(context)
                    }
                }
            }
            return sInstance!!
        }
    }


    /**
     * Starts with an empty in-progress set, so no cycle state carries over from other calls; the
     * result is cast to T unchecked.
     */
    suspend fun <T> initializeComponent(component: Class<out Initializer<T>>): T =
        doInitialize(component, HashSet<Class<*>>()) as T

    /**
     * Determines if a `component` is eagerly initiailized or not.
     *
     * @param component The component to check
     * @return Whether or not the `component` is initialized
     * eagerly.
     */
    fun isEagerlyInitialized(component: Class<out Initializer<*>>): Boolean {
        // Returns false for every class before discovery runs and for classes only started through
        // initializeComponent.
        return discovered.contains(component)
    }


    suspend fun doInitialize(component: Class<out Initializer<*>>, initializing: MutableSet<Class<*>>) : Any? {
        try {
            if (Trace.isEnabled()) {
                Trace.beginSection(component.simpleName)
            }
            Log.i(TAG, "[${component.simpleName}] Initializing ${component.name} (initializing: ${initializing.map { it.name }})")
            // Deferred picked up under the lock, awaited once the lock is released.
            var pending: Deferred<Any?>? = null
            // The lock covers only the lookup and the map write; awaiting happens after unlock so
            // dependency jobs, which call back into doInitialize, can take the lock.
            mutex.lock()
            try {
                // Example: A depends on B and B depends on A. A is marked in progress, B is not
                // cached so it recurses, B's dependency A is still in progress so A comes back
                // here, and this check throws.
                if (initializing.contains(component)) {
                    val message = String.format(
                        "[%s] Cannot initialize %s. Cycle detected.", component.simpleName, component.name,
                    )
                    throw IllegalStateException(message)
                }

                if (!initialized.containsKey(component)) {
                    initializing.add(component)
                    try {
                        val d = GlobalScope.async {
                            val initializer = component.getDeclaredConstructor().newInstance() as Initializer<*>
                            val dependencies = initializer.dependencies()
                            Log.i(TAG, "[${component.simpleName}] Initializing ${component.name}")
                            for (clazz in dependencies) {
                                // A dependency still in progress goes through doInitialize instead
                                // of being awaited, so the cycle check sees it rather than a job
                                // waiting on its own Deferred.
                                if (!initialized.containsKey(clazz) || initializing.contains(clazz)) {
                                    Log.i(TAG, "[${component.simpleName}]    need to initialize ${clazz.name}...")
                                    doInitialize(clazz, initializing)
                                } else {
                                    Log.i(TAG, "[${component.simpleName}]    waiting for ${clazz.name}...")
                                    initialized[clazz]?.await()
                                    Log.i(TAG, "[${component.simpleName}]    ... waiting ${clazz.name} done")
                                }
                            }
                            // Removed before create runs, so later dependents await this Deferred
                            // instead of tripping the cycle check.
                            initializing.remove(component)
                            val result = initializer.create(context)
                            Log.i(TAG, "[${component.simpleName}] Initialized ${component.name}")
                            result
                        }
                        pending = d
                        initialized[component] = d
                    } catch (throwable: Throwable) {
                        throw StartupException(throwable)
                    }
                } else {
                    pending = initialized[component]
                }

            } finally {
                mutex.unlock()
            }

            return pending?.await()

        } finally {
            Trace.endSection()
        }
    }

    /**
     * Discovers all library components and sets up initialization
     * and dependency mappings.
     *
     * @throws StartupException when missing `provider`.
     */
    suspend fun discoverAndInitialize() {
        try {
            Trace.beginSection(SECTION_NAME)
            // Generate the component discovery and dependency mappings.
            initialized.clear()
            discovered.clear()
            deferred.clear()
            val provider = ComponentName(
                context.packageName, InitializationProvider::class.java.name,
            )
            val providerInfo = context.packageManager.getProviderInfo(
                provider,
                PackageManager.GET_META_DATA
            )
            val metadata = providerInfo.metaData
            // Only metadata entries whose value equals this string are used, and the key is taken
            // as the class name.
            val startup = context.getString(R.string.androidx_startup)
            if (metadata != null) {
                val initializing = HashSet<Class<*>>()
                val keys = metadata.keySet()
                // Holding this lock across each whole doInitialize call, including its await, runs
                // the discovered components one after another over the shared in-progress set.
                val mutex = Mutex()
                for (key in keys) {
                    val value = metadata.getString(key, null)
                    if (startup == value) {
                        val component = Class.forName(key)
                        // Classes that are not Initializer subtypes are skipped silently, while a
                        // missing class throws ClassNotFoundException, which is wrapped below.
                        if (Initializer::class.java.isAssignableFrom(component)) {
                            val component = component as Class<out Initializer<*>>
                            discovered.add(component)
                            Log.i(TAG, "Discovered $key")
                            deferred.add(
                                GlobalScope.async {
                                    mutex.withLock {
                                        doInitialize(
                                            component,
                                            initializing
                                        )
                                    }
                                }
                            )
                        }
                    }
                }
            }
        } catch (exception: PackageManager.NameNotFoundException) {
            throw StartupException(exception)
        } catch (exception: ClassNotFoundException) {
            throw StartupException(exception)
        } finally {
            Trace.endSection()
        }
    }

    suspend fun terminateInitialization() {
        // Call after discoverAndInitialize; this rethrows a failure from any discovered job.
        deferred.awaitAll()
    }
}
