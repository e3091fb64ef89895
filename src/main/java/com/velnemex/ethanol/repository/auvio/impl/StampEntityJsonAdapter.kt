/*
 * Reads and writes StampEntity as a JSON object with two string keys through Moshi. fromJson scans
 * the keys into locals and builds the entity only once both are set. toJson always writes label
 * before backgroundColor.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

/**
 * Both fields are required: a missing key or a JSON null fails the parse. Unknown keys are
 * ignored.
 */
class StampEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StampEntity>() {
    /**
     * Index 0 is label and index 1 is backgroundColor, matching the when branches below; changing
     * this order means renumbering them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "label",
        "backgroundColor"
    )

    /**
     * One String adapter serves both keys, since each is a required string.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "label")

    override fun fromJson(reader: JsonReader): StampEntity {
        reader.beginObject()
        var label: String? = null
        var backgroundColor: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is consumed name first and then value, so the next hasNext
                    // and selectName start on a fresh key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If a key repeats, the later value replaces the earlier one.
                    label = stringAdapter.fromJson(reader)
                    if (label == null) {
                        throw Util.unexpectedNull("label", "label", reader)
                    }

                }
                1 -> {
                    backgroundColor = stringAdapter.fromJson(reader)
                    if (backgroundColor == null) {
                        throw Util.unexpectedNull("backgroundColor", "backgroundColor", reader)
                    }

                }
            }
        }
        // The object is closed before the presence checks, so an absent key is reported only after
        // every key has been read.
        reader.endObject()
        if (label == null) {
            throw Util.missingProperty("label", "label", reader)
        }

        if (backgroundColor == null) {
            throw Util.missingProperty(
                "backgroundColor",
                "backgroundColor",
                reader
            )
        }

        return StampEntity(label, backgroundColor)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: StampEntity?) {
        if (value == null) {
            // A null top-level value is refused; wrapping this adapter with nullSafe() writes JSON
            // null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("backgroundColor")
        stringAdapter.toJson(writer, value.backgroundColor)
        writer.endObject()
    }

    override fun toString(): String {
        // 33 = 21 characters for the prefix, 11 for the type name and 1 for the parenthesis.
        return buildString(33) {
            append("GeneratedJsonAdapter(").append("StampEntity").append(')')
        }
    }
}
