/*
 * Converts play-history responses between JSON and PlayHistoryIdsResponseEntity. Moshi finds this
 * adapter by name through the entity's @JsonClass annotation, which is why nothing references it
 * directly. fromJson collects status and data from keys in any order and skips unknown keys. It
 * hands the data array to a list adapter that decodes each card, and it fails when either key is
 * null or missing. toJson writes status, then data.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class PlayHistoryIdsResponseEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlayHistoryIdsResponseEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status", "data")

    private val statusAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "status")

    /**
     * The parameterized List type makes Moshi decode every array element with the adapter it
     * resolves for PlayHistoryIdsCardEntity.
     */
    private val dataAdapter: JsonAdapter<List<PlayHistoryIdsCardEntity>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, PlayHistoryIdsCardEntity::class.java),
            emptySet(),
            "data",
        )

    override fun fromJson(reader: JsonReader): PlayHistoryIdsResponseEntity {
        var status: Int? = null
        var data: List<PlayHistoryIdsCardEntity>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                1 -> data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only absence fails here, so a status of 0 or an empty data array is accepted.
        return PlayHistoryIdsResponseEntity(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            data = data ?: throw Util.missingProperty("data_", "data", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: PlayHistoryIdsResponseEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"PlayHistoryIdsResponseEntity"}" + ")"
}
