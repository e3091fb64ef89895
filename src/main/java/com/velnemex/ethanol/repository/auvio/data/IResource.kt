/*
 * Identifies a resource by an id and a type string.
 */
package com.velnemex.ethanol.repository.auvio.data

interface IResource {
    val resourceId: String
    val resourceType: String
}
