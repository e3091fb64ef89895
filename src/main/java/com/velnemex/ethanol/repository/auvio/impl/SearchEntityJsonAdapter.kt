/*
 * Converts SearchEntity to and from a JSON object that holds an integer status, an optional meta
 * object and a data list. Adapters for Int, MetadataEntity and the list of IWidgetDataEntity are
 * obtained from Moshi once and reused. fromJson requires status and data but lets meta be absent
 * or null. toJson writes all three keys in a fixed order.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SearchEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SearchEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "status",
        "meta",
        "data",
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "status",
        )

    /**
     * This adapter is typed as nullable, so its result is stored without a null check and meta may
     * be null.
     */
    private val metadataEntityAdapter: JsonAdapter<MetadataEntity?> =
        moshi.adapter(
            MetadataEntity::class.java,
            emptySet(),
            "meta",
        )

    /**
     * How each IWidgetDataEntity element is decoded is left to the adapter that Moshi resolves for
     * that type.
     */
    private val dataAdapter: JsonAdapter<List<IWidgetDataEntity>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                IWidgetDataEntity::class.java,
            ),
            emptySet(),
            "data",
        )

    override fun fromJson(reader: JsonReader): SearchEntity {
        var status: Int? = null
        var meta: MetadataEntity? = null
        var data: List<IWidgetDataEntity>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> status =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)

                // There is no error path here: an explicit null, like a missing key, simply leaves
                // meta null.
                1 -> meta =
                    metadataEntityAdapter.fromJson(reader)

                // The error names the property data_ while the JSON key is data, and the thrown
                // message shows both names.
                2 -> data =
                    dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)

                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"status":200,"data":[]} yields meta = null, while leaving out data throws
        // missingProperty.
        return SearchEntity(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            meta = meta,
            data = data ?: throw Util.missingProperty("data_", "data", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: SearchEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        intAdapter.toJson(
            writer,
            value_.status,
        )
        writer.name("meta")
        metadataEntityAdapter.toJson(writer, value_.meta)
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    /**
     * 34 is the exact length: 21 for the prefix, 12 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("SearchEntity").append(')')
    }
}
