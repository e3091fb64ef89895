package com.velnemex.ethanol.repository.auvio.impl

import com.velnemex.ethanol.repository.auvio.data.FavoriteWidgetItem

/**
 * Adds a favorite and returns it as a widget item. Only its id comes from the response;
 * resourceId and type are the caller's arguments.
 */
internal suspend fun AuvioRepositoryImpl.addFavoriteItem(
    type: String,
    userId: String,
    body: FavoriteAddRequestBody,
    resourceId: String,
): FavoriteWidgetItem {
    return when (type) {
        "MEDIA" -> {
            val result = client.u2cAPI.addFavorite(
                userId = userId, body = body,
            )
            FavoriteWidgetItem(
                id = result.data.id,
                resourceId = resourceId,
                resourceType = type,
            )
        }

        else -> {
            val result = client.u2cAPI.addFavorite(
                userId = userId, body = body,
            )
            FavoriteWidgetItem(
                id = result.data.id,
                resourceId = resourceId,
                resourceType = type,
            )
        }
    }
}
