/*
 * Fetches the app settings from the repository and stores them on the shared container so later
 * initializers can read them. Any failure is logged and yields null.
 */
package com.velnemex.ethanol.common.initializer

import android.content.Context
import com.velnemex.ethanol.common.di.CommonSharedAppContainerEntryPoint
import com.velnemex.ethanol.repository.auvio.data.Settings
import com.velnemex.farkit.log.Log
import com.velnemex.farkit.startup.Initializer
import dagger.hilt.android.EntryPointAccessors

class SettingsInitializer: Initializer<Settings> {

    private val TAG = SettingsInitializer::class.java.simpleName

    /**
     * Catching Throwable means any error, not just exceptions, gives null, and container.settings
     * then keeps its earlier value.
     */
    override suspend fun create(context: Context): Settings? {
        Log.d(TAG, "Loading settings...")
        val container = EntryPointAccessors.fromApplication(
            context,
            CommonSharedAppContainerEntryPoint::class.java
        ).appContainer()
        return try {
            val settings = container.repositoryCollection.auvioRepository.getSettings()
            container.settings = settings
            Log.d(TAG, "settings = $settings")
            settings
        } catch (t: Throwable) {
            Log.w(TAG, "Settings loading failed", t)
            null
        }
    }

    /**
     * An empty list, so this initializer depends on no other.
     */
    override fun dependencies() = listOf<Class<out Initializer<*>>>()

}
