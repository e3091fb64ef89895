/*
 * Reads and writes OfflineMediaResponseEntity JSON and hands the nested meta and data objects to
 * their own adapters, so OfflineMediaDataEntity parsing runs inside this one. fromJson collects
 * status, meta and data in one pass and then checks that status and data were present and
 * non-null. toJson writes the three keys in order.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class OfflineMediaResponseEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OfflineMediaResponseEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status", "meta", "data")

    /**
     * The primitive int type makes status read as a JSON number.
     */
    private val statusAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "status",
    )

    private val metaAdapter: JsonAdapter<MetadataEntity?> = moshi.adapter<MetadataEntity>(
        MetadataEntity::class.java,
        emptySet(),
        "meta",
    )

    private val dataAdapter: JsonAdapter<OfflineMediaDataEntity> = moshi.adapter<OfflineMediaDataEntity>(
        OfflineMediaDataEntity::class.java,
        emptySet(),
        "data"
    )

    override fun fromJson(reader: JsonReader): OfflineMediaResponseEntity {
        // The boxed Int? lets an unseen status be told apart from 0 after the loop.
        var status: Int? = null
        var meta: MetadataEntity? = null
        var data_: OfflineMediaDataEntity? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
                        reader)
                // meta is optional: there is no null check, and if the key is absent it stays
                // null.
                1 -> meta = metaAdapter.fromJson(reader)
                // Any exception from the nested data adapter propagates from here and aborts the
                // whole response.
                2 -> data_ = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including any nested objects or arrays.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OfflineMediaResponseEntity(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            meta = meta,
            data = data_ ?: throw Util.missingProperty("data_", "data", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: OfflineMediaResponseEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        // status is a non-null Int, so it is always written as a number.
        statusAdapter.toJson(writer, value_.status)
        writer.name("meta")
        metaAdapter.toJson(writer, value_.meta)
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OfflineMediaResponseEntity)"
}
