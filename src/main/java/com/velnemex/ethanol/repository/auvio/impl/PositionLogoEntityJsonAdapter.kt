/*
 * Converts PositionLogoEntity to and from a JSON object with the string members x and y. fromJson
 * makes one pass over the object. It matches each name against a fixed option table, keeps values
 * in locals and skips unknown names. It builds the entity only if both members were found. toJson
 * writes x and then y through the same string adapter.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PositionLogoEntityJsonAdapter(moshi: Moshi) : JsonAdapter<PositionLogoEntity>() {

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("PositionLogoEntity").append(')')
    }

    /**
     * selectName returns the index in this list, so x is 0 and y is 1, matching the when branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("x", "y")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "x"
    )

    override fun fromJson(reader: JsonReader): PositionLogoEntity {
        var x: String? = null
        var y: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once. A duplicate name overwrites the earlier
                // value.
                0 -> x = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "x", "x", reader
                )

                1 -> y = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "y", "y", reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For {"x":"5"}, y stays null, so missingProperty throws and names y.
        return PositionLogoEntity(
            x = x ?: throw Util.missingProperty("x", "x", reader),
            y = y ?: throw Util.missingProperty("y", "y", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: PositionLogoEntity?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("x")
        stringAdapter.toJson(writer, value_.x)
        writer.name("y")
        stringAdapter.toJson(writer, value_.y)
        writer.endObject()
    }
}
