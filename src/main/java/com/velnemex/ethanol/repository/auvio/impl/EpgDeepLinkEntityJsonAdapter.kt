/*
 * Converts between a two-key JSON object and EpgDeepLinkEntity. It reads status through Moshi's
 * primitive int adapter and data through the EpgDeepLinkDataEntity adapter resolved from the same
 * Moshi instance. Both keys are required and non-null on read, unknown keys are skipped, and
 * toJson writes status and then data.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EpgDeepLinkEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EpgDeepLinkEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status", "data")

    /**
     * The adapter is requested through the primitive int class, so it decodes JSON numbers into
     * Int; the third argument only names the property for Moshi's messages.
     */
    @Suppress("UNCHECKED_CAST")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "status")

    private val dataAdapter: JsonAdapter<EpgDeepLinkDataEntity> =
        moshi.adapter(EpgDeepLinkDataEntity::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): EpgDeepLinkEntity {
        // status is a nullable Int local rather than defaulting to 0, so an absent key can be told
        // apart from a real 0 and reported by missingProperty.
        var status: Int? = null
        var data: EpgDeepLinkDataEntity? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                1 -> data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        return EpgDeepLinkEntity(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            data = data ?: throw Util.missingProperty("data_", "data", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: EpgDeepLinkEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status"); intAdapter.toJson(writer, value_.status)
        writer.name("data"); dataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(EpgDeepLinkEntity)"
}
