/*
 * Declares a nullable product list and a premium flag separately, and nothing here links the two.
 */
package com.velnemex.ethanol.repository.auvio.data

interface IPremiumable {
    val products: List<Product>?

    val isPremium: Boolean
}
