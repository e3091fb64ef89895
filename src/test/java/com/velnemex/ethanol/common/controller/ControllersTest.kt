/*
 * Checks two controllers registered on a ControllerManager: one turns connectivity broadcasts into
 * the container's currentNetwork value, and one removes cached use-case answers once they expire.
 * The network test runs in real time. It turns the main looper until a condition holds, because
 * the controller reads the network on another thread and its results reach observers through the
 * main thread. The cache test runs on a TestScope's virtual clock, so minutes of expiry pass at
 * once and at exact instants. Each test builds its own container or cache, so the two tests share
 * no state.
 */
package com.velnemex.ethanol.common.controller

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import com.velnemex.ethanol.common.TestEthanolApplication
import com.velnemex.ethanol.common.TestEthanolApplication.Component
import com.velnemex.ethanol.common.usecase.UseCaseCache
import com.velnemex.ethanol.common.usecase.playhistory.GetPlayHistoryUseCase
import com.velnemex.ethanol.common.usecase.useraccount.GetPurchasesUseCase
import com.velnemex.farkit.controller.ControllerManager
import com.velnemex.farkit.network.NetworkType
import com.velnemex.farkit.usecase.UseCase
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
@Config(application = TestEthanolApplication::class)
class ControllersTest {

    /**
     * The Robolectric application, whose ConnectivityManager shadow the network test rewrites
     * before each broadcast.
     */
    private val application: Application = RuntimeEnvironment.getApplication()

    /** Turns the main looper until [done] holds (the controller reads the network off the main thread). */
    private fun waitFor(what: String, done: () -> Boolean) {
        // Ten seconds of real time at most; check then throws an IllegalStateException that names
        // [what], so a condition that never holds fails the test instead of hanging it.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            // Runs what other threads posted to the main looper, and the 5 ms sleep gives the
            // controller's thread time to move on between checks.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test
    fun aNetworkChangeReachesCurrentNetwork() {
        val container = Component.newContainer()
        // Built here first, on the main thread, so that the controller's IO thread finds it built.
        val networkStateManager = container.networkStateManager
        // As the app's container registers it when the app starts.
        container.controllerManager.registerController(NetworkStatusController(container))
        // A broadcast sent before anything observes the status could be lost, so the test waits
        // for an observer before changing the network.
        waitFor("the status observer") { networkStateManager.status.hasObservers() }

        // The device moves onto a validated Wi-Fi network.
        val connectivity = shadowOf(application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // The legacy NetworkInfo and the NetworkCapabilities both describe Wi-Fi, so the device
        // state is consistent before the broadcast announces it.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // VALIDATED is the capability the platform gives a network whose internet access it has
        // confirmed.
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        connectivity.setNetworkCapabilities(ShadowNetwork.newInstance(ConnectivityManager.TYPE_WIFI), wifi)
        // The connectivity broadcast is what makes the controller read the network state again.
        application.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        waitFor("Wi-Fi in currentNetwork") { container.currentNetwork.value == NetworkType.Wifi }

        // Then loses it: no network is not a connection, so the type is unknown.
        connectivity.setActiveNetworkInfo(null)
        application.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        waitFor("Unknown in currentNetwork") { container.currentNetwork.value == NetworkType.Unknown }
    }

    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun playHistoryExpiresAfterOneMinuteAndPurchasesAfterFive() {
        val cache = UseCaseCache()
        val clock = TestScope()
        ControllerManager().registerController(CacheInvalidatorController(cache, clock))
        // The unchecked casts give the use-case classes the generic Class type that UseCaseCache
        // is keyed on; they change nothing at run time, hence the suppression.
        val history = GetPlayHistoryUseCase::class.java as Class<UseCase<GetPlayHistoryUseCase.Request, Any>>
        val purchases = GetPurchasesUseCase::class.java as Class<UseCase<Unit?, Any>>
        val ongoing = GetPlayHistoryUseCase.Request(isOngoing = true)

        // As the use case scheduler stores the answers it got.
        cache.put(history, ongoing, listOf("m101"))
        cache.put(purchases, null, emptyList<Any>())

        // advanceTimeBy runs only the tasks due strictly before the new time, and runCurrent then
        // runs those due exactly at it. At 59 s the one-minute expiry has not come yet.
        clock.advanceTimeBy(59.seconds)
        clock.runCurrent()
        assertNotNull(cache.get(history, ongoing))
        // At 60 s the play history entry is gone, while purchases, on a five-minute expiry, is
        // still cached.
        clock.advanceTimeBy(1.seconds)
        clock.runCurrent()
        assertNull(cache.get(history, ongoing))
        assertNotNull(cache.get(purchases, null))

        // 60 s + 4 min − 1 s = 4 min 59 s, one second short of the purchases expiry.
        clock.advanceTimeBy(4.minutes - 1.seconds)
        clock.runCurrent()
        assertNotNull(cache.get(purchases, null))
        clock.advanceTimeBy(1.seconds)
        clock.runCurrent()
        assertNull(cache.get(purchases, null))

        // Cached again, play history has a fresh minute.
        cache.put(history, ongoing, listOf("m102"))
        clock.advanceTimeBy(30.seconds)
        clock.runCurrent()
        assertEquals(listOf("m102"), cache.get(history, ongoing))
        clock.advanceTimeBy(30.seconds)
        clock.runCurrent()
        assertNull(cache.get(history, ongoing))
    }
}
