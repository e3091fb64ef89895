/*
 * JSON body naming the resource type and id for a favorite.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoriteAddRequestBody(
    val resourceType: String,
    val resourceId: String
)
