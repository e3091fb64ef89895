/*
 * Requires every media object to have a non-null title and subtitle.
 */
package com.velnemex.ethanol.repository.auvio.data

interface IMedia {
    val title: String
    val subtitle: String
}
