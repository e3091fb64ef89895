/*
 * Converts MosaicPeriodFilterItemEntity, made of a key and a label that are both required strings,
 * to and from JSON. A JSON null for either field fails while it is read, with unexpectedNull. A
 * field missing from the object fails after the object is closed, with missingProperty. Other
 * names are skipped, and toJson writes key and then label.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MosaicPeriodFilterItemEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MosaicPeriodFilterItemEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key", "label")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

    override fun fromJson(reader: JsonReader): MosaicPeriodFilterItemEntity {
        var key: String? = null
        var label: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If key appears twice, the last non-null value is kept.
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                }
                1 -> {
                    label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both checks run only after endObject. If neither field is present, the error names key,
        // since it is checked first.
        return MosaicPeriodFilterItemEntity(
            key = key ?: throw Util.missingProperty("key", "key", reader),
            label = label ?: throw Util.missingProperty("label", "label", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: MosaicPeriodFilterItemEntity?,
    ) {
        // A null entity is rejected; wrap the adapter in nullSafe() to write nulls.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MosaicPeriodFilterItemEntity)"
}
