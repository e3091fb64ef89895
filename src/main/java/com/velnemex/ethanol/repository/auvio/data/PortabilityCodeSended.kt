/*
 * Carries a single otpId string, with no other fields or behaviour.
 */
package com.velnemex.ethanol.repository.auvio.data

data class PortabilityCodeSended(
    val otpId: String
)
