package com.velnemex.ethanol.repository.auvio.data

/**
 * Country data entity
 * @property name
 * @property mobileCode
 * @property isoCode
 */
data class Country(val name: String, val mobileCode: String, val isoCode: String)
