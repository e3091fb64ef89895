/*
 * Requests a BFF page under a fixed versioned prefix and maps the response with that full path.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.velnemex.ethanol.repository.auvio.data.Page

internal suspend fun AuvioRepositoryImpl.fetchPage(
    pagePath: String
): Page {
    // For example, "home" becomes "auvio/v1.14/pages/home"; a leading slash is not stripped.
    val requestPath = "auvio/v1.14/pages/" + pagePath
    return client.bffAPI.page(requestPath).map(requestPath)
}
