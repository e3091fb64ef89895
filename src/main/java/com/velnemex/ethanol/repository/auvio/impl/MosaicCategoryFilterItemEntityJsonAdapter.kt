/*
 * Converts MosaicCategoryFilterItemEntity, a required id and label pair of strings, to and from
 * JSON. fromJson tells two failures apart: a field present as JSON null throws unexpectedNull when
 * it is read, and a field missing from the object throws missingProperty after the object is
 * closed. Unknown names are skipped.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MosaicCategoryFilterItemEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MosaicCategoryFilterItemEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "label")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): MosaicCategoryFilterItemEntity {
        var id: String? = null
        var label: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The elvis check turns a JSON null into an immediate error that names the
                    // field and the reader's path.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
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
        // Checked after endObject, so a missing field is reported only once the whole object has
        // been consumed.
        return MosaicCategoryFilterItemEntity(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            label = label ?: throw Util.missingProperty("label", "label", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: MosaicCategoryFilterItemEntity?,
    ) {
        // Writing a null item directly is refused; use nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MosaicCategoryFilterItemEntity)"
}
