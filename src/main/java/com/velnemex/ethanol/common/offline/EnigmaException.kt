/*
 * Exception type that carries a message and an optional cause.
 */
package com.velnemex.ethanol.common.offline

public class EnigmaException(message: String, cause: Exception?) : Exception(message, cause) {}
