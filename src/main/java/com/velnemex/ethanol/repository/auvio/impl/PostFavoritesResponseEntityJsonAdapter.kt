/*
 * Converts PostFavoritesResponseEntity to and from a JSON object that holds a status string and a
 * nested data object. The nested object goes to whatever adapter Moshi supplies for
 * PostFavoritesResponseDataEntity, so that adapter checks the nested object's own members. Both
 * members are required: fromJson throws if either is null or absent, and toJson writes status and
 * then data.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PostFavoritesResponseEntityJsonAdapter(moshi: Moshi) : JsonAdapter<PostFavoritesResponseEntity>() {

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(") .append("PostFavoritesResponseEntity") .append(')')
    }

    private val options: JsonReader.Options = JsonReader.Options.of("status", "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "status"
    )

    /**
     * Looked up once when this adapter is built, then reused for every read and write.
     */
    private val dataAdapter: JsonAdapter<PostFavoritesResponseDataEntity> = moshi.adapter(
        PostFavoritesResponseDataEntity::class.java, emptySet(), "data"
    )

    override fun fromJson(reader: JsonReader): PostFavoritesResponseEntity {
        var status: String? = null
        var data: PostFavoritesResponseDataEntity? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "status", "status", reader
                )

                // Errors name the property as data_ while citing the JSON name data.
                1 -> data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "data_", "data", reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown members, including whole nested objects or arrays, are skipped as a
                    // unit by skipValue.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return PostFavoritesResponseEntity(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            data = data ?: throw Util.missingProperty("data_", "data", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: PostFavoritesResponseEntity?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)

        writer.name("data")
        // The nested value is written inside this object, so data appears as a JSON object after
        // status.
        dataAdapter.toJson(writer, value_.data)
        
        writer.endObject()
    }
}
