package com.velnemex.ethanol.repository.auvio.data

/**
 * Copywriting data entity
 * @property loginInterstitiel
 */
data class Copywriting(val loginInterstitiel: LoginInterstitiel)
