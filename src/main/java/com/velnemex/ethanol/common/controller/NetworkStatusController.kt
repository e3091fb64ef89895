/*
 * Keeps appContainer.currentNetwork in step with the network state manager. start reads the
 * current network type on IO, then on Main posts it and starts observing the status LiveData
 * forever. Each status change sets the connected type, or Unknown when not connected, and stop
 * removes the observer.
 */
package com.velnemex.ethanol.common.controller

import androidx.lifecycle.Observer
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.farkit.controller.Controller
import com.velnemex.farkit.network.NetworkStatus
import com.velnemex.farkit.network.NetworkType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NetworkStatusController(
    val appContainer: CommonSharedAppContainer
) : Controller() {

    private val scope = CoroutineScope(Dispatchers.IO)

    override fun start() {
        scope.launch {
            val networkType = appContainer.networkStateManager.getNetworkType()
            scope.launch(Dispatchers.Main) {
                appContainer.currentNetwork.postValue(networkType)
                appContainer.networkStateManager.status.observeForever(observer)
            }
        }
    }

    override fun stop() {
        appContainer.networkStateManager.status.removeObserver(observer)
    }

    /**
     * Every status other than Connected maps to Unknown. The property is initialized at
     * construction, so it exists before start launches the coroutine that registers it.
     */
    val observer = Observer<NetworkStatus> { status ->
        scope.launch(Dispatchers.Main) {
            if (status is NetworkStatus.Connected) {
                appContainer.currentNetwork.value = status.type
            } else {
                appContainer.currentNetwork.value = NetworkType.Unknown
            }
        }
    }
}
