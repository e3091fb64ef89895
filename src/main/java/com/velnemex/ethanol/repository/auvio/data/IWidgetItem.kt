/*
 * Gives every widget item a nullable path.
 */
package com.velnemex.ethanol.repository.auvio.data

interface IWidgetItem {
    val path: String?

}
