package com.velnemex.ethanol.common.initializer

import android.app.Application
import android.content.Context

import com.velnemex.ethanol.common.DeviceType
import com.velnemex.ethanol.common.di.CommonSharedAppContainerEntryPoint
import com.velnemex.farkit.log.Log
import com.velnemex.farkit.startup.Initializer

import dagger.hilt.android.EntryPointAccessors

import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

private const val DIDOMI_API_KEY = "YOUR_DIDOMI_API_KEY"
private const val TAG = "DidomiInitializer"

/**
 * This suspends until Didomi is ready
 */
class DidomiInitializer : Initializer<Unit> {
    override suspend fun create(context: Context) {
        // Suspends until either Didomi's ready callback or an initialization exception resumes the
        // continuation, so initializers depending on this one wait for it.
        return suspendCoroutine { continuation ->
            val appContainer = EntryPointAccessors.fromApplication(
                context,
                CommonSharedAppContainerEntryPoint::class.java
            ).appContainer()

            // You might want set the Didomi Logger level to ERROR in order to reduce logs.
            Didomi.getInstance().setLogLevel(android.util.Log.INFO)
            try {
                Didomi.getInstance().initialize(
                    context.applicationContext as Application,
                    DidomiInitializeParameters(
                        apiKey = DIDOMI_API_KEY,
                        isTv = appContainer.deviceInfo.type == DeviceType.TV
                    )
                )

                // You can wait for Didomi to be ready before displaying your app
                Didomi.getInstance().onReady {
                    Log.e("App", "Didomi SDK is ready")
                    continuation.resume(Unit)
                }
            } catch (e: Exception) {
                // You might want to log and handle this exception in order to handle a potential integration problem
                Log.e("App", "Error while initializing the Didomi SDK", e)
                // Rethrown to the caller, so startup sees a failed Didomi initialization.
                continuation.resumeWithException(e)
            }
        }
    }

    /**
     * No prerequisites, so it can run before the Chartbeat initializer that waits on it.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
