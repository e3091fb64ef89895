/*
 * Tracks the device's connectivity and publishes it as a NetworkStatus through LiveData.
 * Construction subscribes to mobile signal-strength changes, Wi-Fi and connectivity broadcasts
 * and, from API 24, default-network callbacks. Each of these events calls updateStatus, which
 * inspects the active network and posts a freshly computed status. Mobile strength is cached from
 * the phone-state callback, while the Wi-Fi level is read when needed. Callers may also query type
 * and strength directly, force a recomputation, or post a status of their own.
 */
package com.velnemex.farkit.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class NetworkStateManager(val context: Context) : PhoneStateListener() {
  /**
   * Latest value from onSignalStrengthsChanged; while it is null, mobile strength reads as 0.
   */
  private var mobileSignalStrength: SignalStrength? = null
  /**
   * Null if the cast fails; every use is a safe call, so updates then post NotConnected and the
   * getters return Unknown and 0.
   */
  private val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

  private val networkListener = NetworkListener()

  /**
   * Written with postValue, so callbacks on any thread can update it and observers receive values
   * on the main thread.
   */
  internal val internalStatusLiveData = MutableLiveData<NetworkStatus>()

  private inner class NetworkListener : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
      updateStatus()
    }
  }

  val status: LiveData<NetworkStatus>
    get() = internalStatusLiveData

  init {
    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    // Makes onSignalStrengthsChanged deliver mobile signal updates to this object.
    telephonyManager.listen(this, LISTEN_SIGNAL_STRENGTHS)

    val intentFilter = IntentFilter()
    intentFilter.apply {
      addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
      addAction(WifiManager.RSSI_CHANGED_ACTION)
      addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
      addAction(ConnectivityManager.CONNECTIVITY_ACTION)
    }

    context.registerReceiver(networkListener, intentFilter)

    // Default-network callbacks need API 24; older devices rely on the broadcasts alone.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      manager?.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
          super.onAvailable(network)

          updateStatus()
        }

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
          super.onCapabilitiesChanged(network, networkCapabilities)

          updateStatus()
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
          super.onLinkPropertiesChanged(network, linkProperties)

          updateStatus()
        }

        override fun onLosing(network: Network, maxMsToLive: Int) {
          super.onLosing(network, maxMsToLive)

          updateStatus()
        }

        override fun onLost(network: Network) {
          super.onLost(network)

          updateStatus()
        }

        override fun onUnavailable() {
          super.onUnavailable()

          updateStatus()
        }
      })
    }
  }

  override fun onSignalStrengthsChanged(signalStrength: SignalStrength?) {
    super.onSignalStrengthsChanged(signalStrength)

    mobileSignalStrength = signalStrength

    updateStatus()
  }

  private fun convertType(type: Int): NetworkType {
    return when (type) {
      ConnectivityManager.TYPE_WIFI -> NetworkType.Wifi
      ConnectivityManager.TYPE_ETHERNET -> NetworkType.Ethernet
      ConnectivityManager.TYPE_MOBILE -> NetworkType.Mobile
      else -> NetworkType.Unknown
    }
  }

  /**
   * Returns 0 to 4 for Wi-Fi and mobile and a fixed 5 for Ethernet, so a wired link ranks above
   * any wireless level; other types give 0.
   */
  private fun signalStrength(networkInfo: NetworkInfo): Int {
    return when (networkInfo.type) {
      ConnectivityManager.TYPE_WIFI -> {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        WifiManager.calculateSignalLevel(wifiManager.connectionInfo.rssi, 5)
      }

      ConnectivityManager.TYPE_MOBILE -> {
        // SignalStrength.level needs API 23; below that, mobile always reports 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          mobileSignalStrength?.level ?: 0
        } else {
          0
        }
      }

      ConnectivityManager.TYPE_ETHERNET -> {
        5
      }

      else -> 0
    }
  }

  /**
   * Order of checks: no active network gives NotConnected; active but not connected gives
   * ConnectedNoInternet; connected on API 23 and up gives Connected only when validated, else
   * ConnectedNoInternet; connected below API 23 always gives Connected. Example: a connected Wi-Fi
   * network that is not validated on API 23 yields ConnectedNoInternet(Wifi, level).
   */
  private fun updateStatus() {
    val networkInfo = manager?.activeNetworkInfo
    if (networkInfo != null) {
      if (networkInfo.isConnected) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          val network = manager?.activeNetwork
          val capabilities = manager?.getNetworkCapabilities(network)

          // Comparing with true treats a null active network or null capabilities as unvalidated.
          if ((capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true)) {
            internalStatusLiveData.postValue(
              NetworkStatus.Connected(
                convertType(networkInfo.type),
                signalStrength(networkInfo)
              )
            )
          } else {
            internalStatusLiveData.postValue(
              NetworkStatus.ConnectedNoInternet(
                convertType(networkInfo.type),
                signalStrength(networkInfo)
              )
            )
          }
        } else {
          internalStatusLiveData.postValue(
            NetworkStatus.Connected(
              convertType(networkInfo.type),
              signalStrength(networkInfo)
            )
          )
        }
      } else {
        internalStatusLiveData.postValue(
          NetworkStatus.ConnectedNoInternet(
            convertType(networkInfo.type),
            signalStrength(networkInfo)
          )
        )
      }
    } else {
      internalStatusLiveData.postValue(NetworkStatus.NotConnected)
    }
  }

  /**
   * Reads the active network on each call, so the result can differ from the last posted status.
   */
  fun getNetworkType(): NetworkType {
    return manager?.activeNetworkInfo?.let { convertType(it.type) } ?: NetworkType.Unknown
  }

  fun getSignalStrength(): Int {
    return manager?.activeNetworkInfo?.let { signalStrength(it) } ?: 0
  }

  fun forceUpdateStatus() {
    updateStatus()
  }

  /**
   * Posts the status as given; the next connectivity or signal event replaces it with a computed
   * one.
   */
  fun forceNewStatus(status: NetworkStatus) {
    internalStatusLiveData.postValue(status)
  }
}
