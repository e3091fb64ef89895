/*
 * Sets the Java class name for this file and holds the default listener URL template.
 */
@file:JvmName("AuvioWebSocketKt")

package com.velnemex.ethanol.repository.auvio

val API_URL = "wss://api.streamabc.net/metadata/listener/{playSessionIds}"
