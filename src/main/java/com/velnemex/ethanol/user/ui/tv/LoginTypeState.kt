/*
 * Immutable holder of the login pairing values; since every field has a default, LoginTypeState()
 * needs no arguments, and copy() changes single fields.
 */
package com.velnemex.ethanol.user.ui.tv

data class LoginTypeState(
    val pairingUrl: String = "streaming.example/connect",
    val qrCodeUrl: String = "",
    val pairingCode: String = "2356"
)
