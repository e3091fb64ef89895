/*
 * Reads and writes the JSON object holding a channel's large, medium and small images, each parsed
 * into a URL entity. One nested adapter from Moshi handles all three keys in both directions, so
 * every image uses the same format. Reading collects values into locals and builds the result only
 * after the object closes, so any absent or null image fails the whole parse. Writing requires a
 * non-null value.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LiveChannelImagesEntityJsonAdapter(moshi: Moshi) : JsonAdapter<LiveChannelImagesEntity>() {
    /**
     * Key order fixes the indices that selectName returns: 0 for large, 1 for medium, 2 for small,
     * and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("large", "medium", "small")

    private val largeUrlAdapter: JsonAdapter<LiveChannelImagesUrlEntity> =
        moshi.adapter(LiveChannelImagesUrlEntity::class.java, emptySet(), "large")

    override fun fromJson(reader: JsonReader): LiveChannelImagesEntity {
        var large: LiveChannelImagesUrlEntity? = null
        var medium: LiveChannelImagesUrlEntity? = null
        var small: LiveChannelImagesUrlEntity? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here, separately from an absent key, which is caught
                // only when the result is built.
                0 -> large = largeUrlAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("large", "large", reader)
                1 -> medium = largeUrlAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("medium", "medium", reader)
                2 -> small = largeUrlAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("small", "small", reader)
                -1 -> {
                    // An unknown key, such as a fourth image size, is consumed name then value so
                    // the loop stays aligned with the stream.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A repeated key keeps its last value, and a key that never appeared throws
        // missingProperty.
        return LiveChannelImagesEntity(
            large = large ?: throw Util.missingProperty("large", "large", reader),
            medium = medium ?: throw Util.missingProperty("medium", "medium", reader),
            small = small ?: throw Util.missingProperty("small", "small", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LiveChannelImagesEntity?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("large")
        largeUrlAdapter.toJson(writer, value.large)
        writer.name("medium")
        largeUrlAdapter.toJson(writer, value.medium)
        writer.name("small")
        largeUrlAdapter.toJson(writer, value.small)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(45) {
            append("GeneratedJsonAdapter(").append("LiveChannelImagesEntity").append(')')
        }
    }
}
