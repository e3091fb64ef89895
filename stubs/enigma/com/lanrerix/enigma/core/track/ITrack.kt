// Stand-in for the Enigma player SDK: media tracks. Audio and subtitle tracks come from the asset's metadata
// (language codes, labelled with the language's own name), video tracks from the manifest's representations.
package com.lanrerix.enigma.core.track

import com.lanrerix.enigma.core.audio.IAudioTrack
import com.lanrerix.enigma.core.subtitle.ISubtitleTrack
import com.lanrerix.enigma.core.video.IVideoTrack
import java.util.Locale

interface ITrack {
    val trackId: String
    val code: String
    val label: String
}

private fun languageName(code: String) = Locale.forLanguageTag(code).let { l -> l.getDisplayLanguage(l).replaceFirstChar { it.titlecase(l) } }.ifEmpty { code }

internal data class AudioTrack(override val code: String) : IAudioTrack {
    override val trackId get() = code
    override val label get() = languageName(code)
}

internal data class SubtitleTrack(override val code: String) : ISubtitleTrack {
    override val trackId get() = code
    override val label get() = languageName(code)
}

internal data class VideoTrack(override val height: Int, override val bitrate: Int) : IVideoTrack
