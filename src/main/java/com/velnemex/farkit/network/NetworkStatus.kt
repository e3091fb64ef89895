/*
 * Models connectivity as a sealed hierarchy: no connection, or a link of some type and strength
 * that is fully connected, has no internet, or has no backend access. For the three link states,
 * equality and hashing use only the class and the strength, not the type, although toString shows
 * both.
 */
package com.velnemex.farkit.network

import java.util.Objects

sealed class NetworkStatus {
  /**
   * A singleton whose equality and hash depend only on its class.
   */
  object NotConnected : NetworkStatus() {
    override fun equals(other: Any?): Boolean {
      return other is NotConnected
    }

    override fun hashCode(): Int {
      return Objects.hashCode(NotConnected::class.java)
    }

    override fun toString(): String {
      return "{NotConnected}"
    }
  }

  class ConnectedNoBackendAccess(val type: NetworkType, val strength: Int) : NetworkStatus() {
    override fun equals(other: Any?): Boolean {
      // Example: ConnectedNoBackendAccess(Wifi, 3) equals ConnectedNoBackendAccess(Mobile, 3), and
      // the same holds for the other two link classes.
      return other is ConnectedNoBackendAccess && other.strength == strength
    }

    override fun hashCode(): Int {
      return Objects.hash(ConnectedNoBackendAccess::class.java, strength)
    }

    override fun toString(): String {
      return "{ConnectedNoBackendAccess: type: $type, strength: $strength}"
    }
  }

  class ConnectedNoInternet(val type: NetworkType, val strength: Int) : NetworkStatus() {
    override fun equals(other: Any?): Boolean {
      return other is ConnectedNoInternet && other.strength == strength
    }

    override fun hashCode(): Int {
      return Objects.hash(ConnectedNoInternet::class.java, strength)
    }

    override fun toString(): String {
      return "{ConnectedNoInternet: type: $type, strength: $strength}"
    }
  }

  class Connected(val type: NetworkType, val strength: Int) : NetworkStatus() {
    override fun equals(other: Any?): Boolean {
      return other is Connected && other.strength == strength
    }

    override fun hashCode(): Int {
      return Objects.hash(Connected::class.java, strength)
    }

    override fun toString(): String {
      return "{Connected: type: $type, strength: $strength}"
    }
  }
}
