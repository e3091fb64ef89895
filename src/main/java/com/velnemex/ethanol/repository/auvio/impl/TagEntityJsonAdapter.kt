/*
 * Maps TagEntity to and from a JSON object whose only recognised key is name, a required string;
 * any other key is skipped. fromJson keeps the last name it sees and fails if that key is absent
 * or null. toJson writes just that one key.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class TagEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TagEntity>() {
    /**
     * There is a single entry, so selectName yields 0 for name and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): TagEntity {
        reader.beginObject()
        var name: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    // An explicit JSON null for name fails immediately, with the reader's path in
                    // the error.
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }

                }
            }
        }
        reader.endObject()
        // Reached when the object had no name key at all, for example {} or {"other":1}.
        if (name == null) {
            throw Util.missingProperty("name", "name", reader)
        }

        return TagEntity(name)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: TagEntity?) {
        if (value == null) {
            // A null top-level value is refused; wrapping this adapter with nullSafe() writes JSON
            // null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String {
        // 31 = 21 + 9 + 1 characters.
        return buildString(31) {
            append("GeneratedJsonAdapter(").append("TagEntity").append(')')
        }
    }
}
