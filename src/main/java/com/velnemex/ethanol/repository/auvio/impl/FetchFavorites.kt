/*
 * Fetches one page of favorites, either by following a stored next link or by querying by user,
 * type and resource id.
 */
package com.velnemex.ethanol.repository.auvio.impl

import kotlin.jvm.internal.Ref

internal suspend fun AuvioRepositoryImpl.fetchFavorites(
    next: Ref.ObjectRef<String?>,
    resourceType: String,
    resourceId: String?,
    userId: String,
): FavoritesResponseEntity {

    // When next holds a link, every other argument is ignored; next itself is never updated here.
    return if (next.element != null) {
        client.u2cAPI.getFavorites(next.element!!)

    } else {
        // MEDIA filters by mediaIds; any other type filters by programIds.
        when (resourceType) {
            "MEDIA" -> client.u2cAPI.getFavorites(
                userId = userId, type = resourceType, mediaIds = resourceId
            )

            else -> client.u2cAPI.getFavorites(
                userId = userId, type = resourceType, programIds = resourceId
            )
        }
    }
}
