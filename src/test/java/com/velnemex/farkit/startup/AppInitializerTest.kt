/*
 * Checks AppInitializer's discovery against provider meta-data set up in Robolectric's package
 * manager. Entries whose value equals the androidx_startup string name initializer classes, which
 * run after their dependencies; an entry with any other value is ignored. A class that cannot be
 * loaded raises StartupException. First and Second append to the shared created list, whose order
 * and size show what ran and how many times.
 */
package com.velnemex.farkit.startup

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import com.velnemex.farkit.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class AppInitializerTest {

    class First : Initializer<String> {
        /**
         * also appends to the companion list as a side effect, so the tests can count calls to
         * create.
         */
        override suspend fun create(context: Context): String = "first".also { created += it }
        override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
    }

    /**
     * Second depends on First, so a correct run must create "first" before "second".
     */
    class Second : Initializer<String> {
        override suspend fun create(context: Context): String = "second".also { created += it }
        override fun dependencies(): List<Class<out Initializer<*>>> = listOf(First::class.java)
    }

    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun clear() {
        // created lives in the companion object and survives from one test to the next, so it must
        // be emptied before each.
        created.clear()
    }

    /** Puts [entries] as the meta-data of the manifest's InitializationProvider. */
    private fun declare(entries: Map<String, String>) {
        val provider = ComponentName(context, InitializationProvider::class.java)
        // The provider must already be known to the package manager, or getProviderInfo throws.
        // Its meta-data is replaced and the entry is put back, so AppInitializer's later lookup
        // sees these entries.
        val info = context.packageManager.getProviderInfo(provider, PackageManager.GET_META_DATA)
        info.metaData = Bundle().apply { entries.forEach { (key, value) -> putString(key, value) } }
        shadowOf(context.packageManager).addOrUpdateProvider(info)
    }

    @Test
    fun discoversInitializersFromTheProviderAndRunsDependenciesFirst() = runBlocking {
        val startup = context.getString(R.string.androidx_startup)
        // Only Second is declared, so First can only be reached as its dependency. The String
        // entry's value is not the marker, so it is skipped even though the class exists.
        declare(mapOf(Second::class.java.name to startup, String::class.java.name to "not startup"))
        val initializer = AppInitializer(context)

        initializer.discoverAndInitialize()
        initializer.terminateInitialization()

        assertEquals(listOf("first", "second"), created)
        // Second counts as eager because it was declared; First ran only as a dependency, so it
        // does not.
        assertTrue(initializer.isEagerlyInitialized(Second::class.java))
        assertFalse(initializer.isEagerlyInitialized(First::class.java))
        // Asking for First again returns the value from the first run. The size stays 2, so create
        // was not called a third time.
        assertEquals("first", initializer.initializeComponent(First::class.java))
        assertEquals(2, created.size)
    }

    @Test(expected = StartupException::class)
    fun anUnknownInitializerClassIsAStartupError() = runBlocking {
        // The key names a class that does not exist, so loading it fails during discovery.
        declare(mapOf("com.velnemex.missing.Initializer" to context.getString(R.string.androidx_startup)))

        AppInitializer(context).discoverAndInitialize()
    }

    companion object {
        /**
         * One list for every test instance; the synchronized wrapper keeps appends intact if
         * create runs on several threads.
         */
        val created: MutableList<String> = Collections.synchronizedList(mutableListOf())
    }
}
