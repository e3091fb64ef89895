/*
 * Converts SEOEntity to and from a JSON object whose keys title, description and canonical all
 * hold strings. One string adapter from Moshi serves all three fields. fromJson stores each value
 * as its key appears, in any order, and ignores other keys. It builds the entity only once the
 * object has ended and all three keys were seen. toJson writes the three keys in that order.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SEOEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SEOEntity>() {
    /**
     * The index of each name in this list is what selectName returns, and it chooses the branch in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "description",
        "canonical",
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "title",
        )

    override fun fromJson(reader: JsonReader): SEOEntity {
        var title: String? = null
        var description: String? = null
        var canonical: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for any of the three keys throws at once, rather than waiting
                // for the missing-key check.
                0 -> title =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)

                1 -> description =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("description", "description", reader)

                2 -> canonical =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("canonical", "canonical", reader)

                -1 -> { // Unknown name, skip it.
                    // selectName leaves unknown names unread, so skipName and skipValue together
                    // drop the whole pair.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any field still null here was never present. For example,
        // {"title":"t","description":"d"} fails on canonical.
        return SEOEntity(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            description = description ?: throw Util.missingProperty("description", "description", reader),
            canonical = canonical ?: throw Util.missingProperty("canonical", "canonical", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: SEOEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("canonical")
        stringAdapter.toJson(writer, value_.canonical)
        writer.endObject()
    }

    /**
     * 31 is the exact length: 21 for the prefix, 9 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("SEOEntity").append(')')
    }
}
