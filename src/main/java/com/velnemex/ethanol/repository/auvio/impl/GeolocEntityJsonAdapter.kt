/*
 * Converts GeolocEntity to and from a JSON object with two required string keys, "key" and
 * "label". A single non-null string adapter serves both fields. Reading accepts the keys in any
 * order and skips unknown ones. Either field fails on an explicit JSON null, or when it is absent
 * after the object closes.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class GeolocEntityJsonAdapter(moshi: Moshi) : JsonAdapter<GeolocEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key", "label")

    /**
     * Shared by both key and label, even though it is requested under the name "key".
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

    /**
     * Capacity 34 is 21 characters of prefix, plus 12 of class name, plus 1 parenthesis.
     */
    public override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("GeolocEntity").append(')')
    }

    public override fun fromJson(reader: JsonReader): GeolocEntity {
        var key: String? = null
        var label: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                }

                1 -> {
                    label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For input {"key":"x"}, key passes and the label check raises a missing-property error
        // naming "label".
        return GeolocEntity(
            key = key ?: throw Util.missingProperty("key", "key", reader),
            label = label ?: throw Util.missingProperty("label", "label", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: GeolocEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.endObject()
    }
}
