/*
 * Holds a session token, its expiration text and user id.
 */
package com.velnemex.ethanol.repository.auvio.data

data class PlayerSession(
    val sessionToken: String,
    val tokenExpiration: String,
    val userId: String
)
