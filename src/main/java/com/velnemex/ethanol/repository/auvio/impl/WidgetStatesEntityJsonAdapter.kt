/*
 * Parses and writes WidgetStatesEntity, a JSON object holding two nested WidgetStateEntity values
 * under the keys empty and guest. Both are required and may not be null. A single adapter from
 * Moshi reads and writes each nested object, so errors inside a nested state come from that
 * adapter.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] implementation for [WidgetStatesEntity].
 */
class WidgetStatesEntityJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetStatesEntity>() {

    private val options: JsonReader.Options = JsonReader.Options.of("empty", "guest")

    /**
     * One instance serves both empty and guest because they have the same type.
     */
    private val widgetStateEntityAdapter: JsonAdapter<WidgetStateEntity> =
        moshi.adapter(WidgetStateEntity::class.java, emptySet(), "empty")

    override fun fromJson(reader: JsonReader): WidgetStatesEntity {
        reader.beginObject()
        var empty: WidgetStateEntity? = null
        var guest: WidgetStateEntity? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> empty = widgetStateEntityAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("empty", "empty", reader)

                1 -> guest = widgetStateEntityAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("guest", "guest", reader)

                -1 -> {
                    // Unrecognized keys are skipped along with their whole value, so extra fields
                    // beside empty and guest do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If both keys are absent, the error names empty, since it is checked first.
        return WidgetStatesEntity(
            empty = empty ?: throw Util.missingProperty("empty", "empty", reader),
            guest = guest ?: throw Util.missingProperty("guest", "guest", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: WidgetStatesEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("empty")
        // Output always puts empty before guest, whatever order the keys had when parsed.
        widgetStateEntityAdapter.toJson(writer, value.empty)

        writer.name("guest")
        widgetStateEntityAdapter.toJson(writer, value.guest)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WidgetStatesEntity)"
}
