/*
 * Converts PostFavoritesResponseDataEntity to and from a JSON object whose three members, id,
 * createdAt and updatedAt, are all required strings. fromJson reads the members in any order and
 * maps each name to an index through the option table. It holds the values in locals and skips
 * names it does not know. Only after endObject does it check that all three were seen. toJson
 * writes the three names in a fixed order, each through the single string adapter.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PostFavoritesResponseDataEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PostFavoritesResponseDataEntity>() {

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(")
            .append("PostFavoritesResponseDataEntity")
            .append(')')
    }

    /**
     * selectName yields 0 for id, 1 for createdAt and 2 for updatedAt. The when branches depend on
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "createdAt", "updatedAt")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "id"
    )

    override fun fromJson(reader: JsonReader): PostFavoritesResponseDataEntity {
        var id: String? = null
        var createdAt: String? = null
        var updatedAt: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id", "id", reader
                )

                // A member that is present with a null value throws here, before the object is
                // finished, rather than falling through to missingProperty.
                1 -> createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "createdAt", "createdAt",
                    reader
                )

                2 -> updatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "updatedAt", "updatedAt", reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName and skipValue together consume one unknown name and its value, so
                    // the loop stays aligned on the next member.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Absence is checked per field in this order. A body missing both createdAt and updatedAt
        // therefore reports only createdAt.
        return PostFavoritesResponseDataEntity(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            createdAt = createdAt ?: throw Util.missingProperty(
                "createdAt", "createdAt", reader
            ),
            updatedAt = updatedAt ?: throw Util.missingProperty(
                "updatedAt", "updatedAt", reader
            ),
        )
    }

    override fun toJson(writer: JsonWriter, value_: PostFavoritesResponseDataEntity?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("createdAt")
        stringAdapter.toJson(writer, value_.createdAt)

        writer.name("updatedAt")
        stringAdapter.toJson(writer, value_.updatedAt)

        writer.endObject()
    }
}
