package com.velnemex.ethanol.repository.auvio.data

/**
 * Link used in UI components : the [hasLink] property lets any client know if there is a
 * [deepLink] or an [externalLink].
 */
data class Link(
    val deepLink: String? = null,
    val externalLink: String? = null
) {

    /**
     * Declared in the body, so left out of equals, hashCode, copy and toString.
     */
    internal val hasLink: Boolean = deepLink != null || externalLink != null
}
