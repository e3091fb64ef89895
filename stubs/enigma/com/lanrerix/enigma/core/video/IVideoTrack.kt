// Stand-in for the Enigma player SDK: a video rendition, from the manifest (see core/track/ITrack.kt).
package com.lanrerix.enigma.core.video

interface IVideoTrack {
    val height: Int
    val bitrate: Int
}
