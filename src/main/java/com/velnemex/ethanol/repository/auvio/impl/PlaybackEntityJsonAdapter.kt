/*
 * Converts JSON objects with keys status, meta and data to and from PlaybackEntity, passing each
 * value to a field adapter obtained once from the Moshi instance. Reading stores recognised values
 * in locals in any key order and builds the entity only after endObject; writing emits the three
 * keys in a fixed order.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PlaybackEntityJsonAdapter(moshi: Moshi) : JsonAdapter<PlaybackEntity>() {

    /**
     * selectName maps a key to its index in this list, 0 to 2, and returns -1 for any other key.
     */
    private val options = JsonReader.Options.of("status", "meta", "data")
    private val statusAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")
    private val metaAdapter: JsonAdapter<MetadataEntity?> = moshi.adapter(MetadataEntity::class.java, emptySet(), "meta")
    private val dataAdapter: JsonAdapter<PlaybackDetailEntity> = moshi.adapter(PlaybackDetailEntity::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): PlaybackEntity? {
        // Locals start null so that a required key that never appears can be detected after the
        // loop; a repeated key simply overwrites the earlier value.
        var status: Int? = null
        var meta: MetadataEntity? = null
        var dataValue: PlaybackDetailEntity? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> status = statusAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("status", "status", reader)
                1 -> meta = metaAdapter.fromJson(reader)
                2 -> dataValue = dataAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("data", "data", reader)
            }
        }
        reader.endObject()

        return PlaybackEntity(
            status = status ?: throw com.squareup.moshi.internal.Util.missingProperty("status", "status", reader),
            meta = meta,
            data = dataValue ?: throw com.squareup.moshi.internal.Util.missingProperty("data", "data", reader),
        )
    }

    override fun toJson(writer: JsonWriter, entity: PlaybackEntity?) {
        if (entity == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("status")
        statusAdapter.toJson(writer, entity.status)
        writer.name("meta")
        metaAdapter.toJson(writer, entity.meta)
        writer.name("data")
        dataAdapter.toJson(writer, entity.data)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"PlaybackEntity"})"
}
