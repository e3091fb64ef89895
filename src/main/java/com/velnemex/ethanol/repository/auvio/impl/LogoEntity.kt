/*
 * Pairs light and dark TintLogo variants parsed by Moshi; both must be present.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LogoEntity(val light: TintLogo, val dark: TintLogo)
