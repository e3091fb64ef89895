/*
 * Sorts playback into four kinds or NONE. convert reads a stored id string, and translateMetadata
 * reads a media record's resourceType and type. Any input that matches nothing, including null,
 * gives NONE.
 */
package com.velnemex.ethanol.common.usecase.player

import com.velnemex.ethanol.repository.auvio.data.PlaybackMedia

enum class ContentPlaybackType(val id : String) {
    LIVE("live"),
    MEDIA("media"),
    PODCAST("podcast"),
    RADIO("radio"),
    NONE(""),
    ;

    companion object {
        fun convert(id : String?) : ContentPlaybackType {
            return when {
                id == LIVE.id -> LIVE
                id == MEDIA.id -> MEDIA
                id == PODCAST.id -> PODCAST
                id == RADIO.id -> RADIO
                else -> NONE
            }
        }

        /**
         * resourceType separates MEDIA from LIVE, and type separates VIDEO from AUDIO. For
         * example, resourceType MEDIA with type AUDIO gives PODCAST, and LIVE with AUDIO gives
         * RADIO.
         */
        fun translateMetadata(metadata: PlaybackMedia?): ContentPlaybackType =
            when {
                metadata?.resourceType == "MEDIA" && metadata.type == "VIDEO" -> MEDIA
                metadata?.resourceType == "LIVE" && metadata.type == "VIDEO" -> LIVE
                metadata?.resourceType == "MEDIA" && metadata.type == "AUDIO" -> PODCAST
                metadata?.resourceType == "LIVE" && metadata.type == "AUDIO" -> RADIO
                else -> NONE
            }
    }
}
