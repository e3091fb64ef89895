/*
 * Holds two file-private constants, a string TAG and a boolean DEBUG set to false.
 */
@file:JvmName("NetworkStateManagerKt")

package com.velnemex.farkit.network

private const val TAG = "NetworkStateManager"

private const val DEBUG = false
