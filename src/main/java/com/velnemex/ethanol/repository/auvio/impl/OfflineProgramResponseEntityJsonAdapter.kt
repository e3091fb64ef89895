/*
 * Converts OfflineProgramResponseEntity to and from JSON through Moshi, using one delegate adapter
 * per field. fromJson accepts keys in any order, skips unknown ones, and requires status and data.
 * toJson writes status, meta and data in that order.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class OfflineProgramResponseEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OfflineProgramResponseEntity>() {

    /**
     * A name's position in this list is the index selectName returns, and the when branches in
     * fromJson depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "meta", "data")

    /**
     * Int::class.java is the primitive int class, unlike the boxed type used for the nullable ints
     * in the season details adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")
    private val metaAdapter: JsonAdapter<MetadataEntity> = moshi.adapter(MetadataEntity::class.java, emptySet(), "meta")
    private val dataAdapter: JsonAdapter<OfflineProgramDataEntity> =
        moshi.adapter(OfflineProgramDataEntity::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): OfflineProgramResponseEntity {
        var status: Int? = null
        var meta: MetadataEntity? = null
        var data: OfflineProgramDataEntity? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for status or data throws during the loop, and a later duplicate key
                // replaces an earlier value.
                0 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                1 -> meta = metaAdapter.fromJson(reader)
                2 -> data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // Absent required keys are reported only here, after endObject, so an object that lacks
        // both status and data fails on status first.
        val requiredStatus = status ?: throw Util.missingProperty("status", "status", reader)
        val requiredData = data ?: throw Util.missingProperty("data_", "data", reader)

        return OfflineProgramResponseEntity(requiredStatus, meta, requiredData)
    }

    /**
     * A null meta is still handed to metaAdapter after its key has been named.
     */
    override fun toJson(writer: JsonWriter, value: OfflineProgramResponseEntity?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.name("meta")
        metaAdapter.toJson(writer, value.meta)
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("OfflineProgramResponseEntity").append(')')
    }
}
