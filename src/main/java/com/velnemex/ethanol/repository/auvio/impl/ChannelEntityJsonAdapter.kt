/*
 * Converts between a JSON object and ChannelEntity using Moshi's streaming reader and writer.
 * fromJson walks the keys in whatever order they arrive and matches each against options. It
 * decodes each value with one of two delegate adapters into a nullable local, then builds the
 * entity only after the closing brace. toJson writes all six keys in a fixed order through the
 * same delegates.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes ChannelEntity as a JSON object. id, label, path, pathTitle and streamId are
 * required non-null strings, while logo may be null or absent.
 */
class ChannelEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ChannelEntity>() {
    /**
     * The position of each key here is the index selectName returns, so reordering this list means
     * renumbering the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "label",
        "path",
        "pathTitle",
        "logo",
        "streamId",
    )

    /**
     * One String adapter decodes and encodes all five string fields; the "id" argument only names
     * a property for Moshi's messages.
     */
    @Suppress("UNCHECKED_CAST")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val logoAdapter: JsonAdapter<LogoEntity?> =
        moshi.adapter(LogoEntity::class.java, emptySet(), "logo")

    override fun fromJson(reader: JsonReader): ChannelEntity {
        var id: String? = null
        var label: String? = null
        var path: String? = null
        var pathTitle: String? = null
        var logo: LogoEntity? = null
        var streamId: String? = null
        reader.beginObject()
        // A repeated key overwrites the earlier value, so the last one wins; a key not in options
        // gives -1 and is skipped together with its value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                2 -> path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path", "path", reader)
                3 -> pathTitle =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pathTitle", "pathTitle", reader)
                // There is no null check here: whatever logoAdapter returns is kept, and an absent
                // key also leaves logo null.
                4 -> logo = logoAdapter.fromJson(reader)
                5 -> streamId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("streamId", "streamId", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Required fields are checked only here, after the whole object is read. A missing key
        // throws missingProperty, while a key present with a JSON null already threw
        // unexpectedNull inside the loop.
        return ChannelEntity(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            label = label ?: throw Util.missingProperty("label", "label", reader),
            path = path ?: throw Util.missingProperty("path", "path", reader),
            pathTitle = pathTitle ?: throw Util.missingProperty("pathTitle", "pathTitle", reader),
            logo = logo,
            streamId = streamId ?: throw Util.missingProperty("streamId", "streamId", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChannelEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id"); stringAdapter.toJson(writer, value_.id)
        writer.name("label"); stringAdapter.toJson(writer, value_.label)
        writer.name("path"); stringAdapter.toJson(writer, value_.path)
        writer.name("pathTitle"); stringAdapter.toJson(writer, value_.pathTitle)
        writer.name("logo"); logoAdapter.toJson(writer, value_.logo)
        writer.name("streamId"); stringAdapter.toJson(writer, value_.streamId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ChannelEntity)"
}
