// Stand-in for the Enigma player SDK: how the receiver should play a cast request (where to start, languages);
// the request's custom data carries them as "playbackProperties".
package com.lanrerix.enigma.cast.request

import org.json.JSONObject

enum class EnigmaCastPlayFrom { BOOKMARK }

class EnigmaCastPlaybackProperties private constructor(private val json: String) {
    internal fun toJson() = JSONObject(json)

    class Builder {
        private val properties = JSONObject()

        fun setPlayFrom(playFrom: EnigmaCastPlayFrom) = apply { properties.put("playFrom", playFrom.name) }

        fun setStartTimeUtcMillis(startTimeUtcMillis: Long) = apply { properties.put("startTime", startTimeUtcMillis) }

        fun setSelectedAudioLanguageCode(code: String) = apply { properties.put("audioLanguage", code) }

        fun setSelectedSubtitleLanguageCode(code: String) = apply { properties.put("subtitleLanguage", code) }

        fun build() = EnigmaCastPlaybackProperties(properties.toString())
    }
}
