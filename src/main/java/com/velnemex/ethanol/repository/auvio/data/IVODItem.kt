/*
 * Describes a VOD item with images and a title. The stamp defaults to null and the parental rating
 * defaults to ALL.
 */
package com.velnemex.ethanol.repository.auvio.data

interface IVODItem {
    val images: Image?
    val title: String
    val stamp: AuvioStamp?
        get() = null
    val parentalRating: ParentalRating
        get() = ParentalRating.ALL
}
