/*
 * Decodes and encodes MediaRecommendedEntity, an object holding a numeric status and a data array
 * of WidgetMediaItemEntity. The list adapter is built from a parameterized List type, so Moshi's
 * adapter for WidgetMediaItemEntity handles each array element. Both keys are required and
 * non-null. Unknown keys are skipped, and a repeated key keeps its last value.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MediaRecommendedEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MediaRecommendedEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status", "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "status")

    /**
     * Types.newParameterizedType keeps the element type, which List::class.java alone would lose
     * to erasure.
     */
    private val widgetMediaItemListAdapter: JsonAdapter<List<WidgetMediaItemEntity>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, WidgetMediaItemEntity::class.java),
        emptySet(), "data")

    /**
     * 44 = 21 prefix characters + 22 for MediaRecommendedEntity + 1 closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("MediaRecommendedEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): MediaRecommendedEntity {
        var status: Int? = null
        var data_: List<WidgetMediaItemEntity>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                }
                1 -> {
                    // Errors for this key name the property data_ together with the JSON key data,
                    // while the constructor parameter is data.
                    data_ = widgetMediaItemListAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("data_", "data", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MediaRecommendedEntity(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            data = data_ ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MediaRecommendedEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.name("data")
        // An empty list is written as [] rather than left out.
        widgetMediaItemListAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
