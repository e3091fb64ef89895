/*
 * Response shape: typed data, optional metadata and an integer status.
 */
package com.velnemex.ethanol.repository.auvio.impl

interface IBFFResponse<T> {
    val data: T
    val meta: MetadataEntity?
    val status: Int
}
