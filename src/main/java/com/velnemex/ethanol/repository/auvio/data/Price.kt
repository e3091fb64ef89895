/*
 * Price given as an integer amount, a fraction-digit count and a currency string.
 */
package com.velnemex.ethanol.repository.auvio.data

data class Price(val amount: Int, val fractionDigits: Int, val currency: String)
