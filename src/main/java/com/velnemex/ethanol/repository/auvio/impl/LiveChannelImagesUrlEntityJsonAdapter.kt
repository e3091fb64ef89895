/*
 * Converts a JSON object with one required url string to and from a URL entity. A Moshi string
 * adapter reads and writes the value, extra keys are skipped, and a missing or null url fails the
 * parse.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LiveChannelImagesUrlEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<LiveChannelImagesUrlEntity>() {

    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "url")

    override fun fromJson(reader: JsonReader): LiveChannelImagesUrlEntity {
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Index 0 is the only match, because the options list has just the url key.
                0 -> url = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("url", "url", reader)
                -1 -> {
                    // Skipping both the name and the value keeps the reader positioned on the next
                    // key, for example when an object also carries width.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If the key never appeared, url is still null and missingProperty names it.
        return LiveChannelImagesUrlEntity(
            url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LiveChannelImagesUrlEntity?) {
        // Writing a null value throws unless the adapter is wrapped with nullSafe, as the message
        // says.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(48) {
            append("GeneratedJsonAdapter(").append("LiveChannelImagesUrlEntity").append(')')
        }
    }
}
