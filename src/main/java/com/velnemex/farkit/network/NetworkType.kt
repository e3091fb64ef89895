/*
 * Connection kinds; Unknown covers any other type, and getNetworkType also returns it when no
 * network is active.
 */
package com.velnemex.farkit.network

enum class NetworkType {
  Unknown,
  Ethernet,
  Wifi,
  Mobile
}
