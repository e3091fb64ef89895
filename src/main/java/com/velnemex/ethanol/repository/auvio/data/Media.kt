package com.velnemex.ethanol.repository.auvio.data

/**
 * Media data class.
 */
data class Media(
    /**
     * A media id.
     */
    val id: String,

    /**
     * A media title.
     */
    override val title: String,

    /**
     * A media subtitle.
     */
    override val subtitle: String,
) : IMedia, IResource {
    override val resourceId: String
        get() = id

    /**
     * Every Media reports the fixed type "MEDIA"; resourceId simply returns id.
     */
    override val resourceType: String
        get() = "MEDIA"
}
