/*
 * Wraps login interstitial text; parsing fails when loginInterstitiel is absent.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CopywritingEntity(
    val loginInterstitiel: LoginInterstitielEntity
)
