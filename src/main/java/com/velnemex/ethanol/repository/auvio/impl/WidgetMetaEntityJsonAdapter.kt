/*
 * Reads and writes WidgetMetaEntity, whose only property, page, is delegated to Moshi's adapter
 * for WidgetMetaPageEntity; unknown keys are skipped, and a missing page is not an error.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WidgetMetaEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WidgetMetaEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("page")
    private val pageAdapter: JsonAdapter<WidgetMetaPageEntity> =
            moshi.adapter<WidgetMetaPageEntity>(WidgetMetaPageEntity::class.java, emptySet(), "page")

    /**
     * 38 is the exact output length: 21 characters of prefix, 16 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("WidgetMetaEntity").append(')')
        }

    override fun fromJson(reader: JsonReader): WidgetMetaEntity {
        reader.beginObject()
        var page: WidgetMetaPageEntity? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A missing page key and a JSON null both leave page null; if the key repeats, the
                // last value wins.
                0 -> page = pageAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WidgetMetaEntity(page = page)
    }

    override fun toJson(writer: JsonWriter, entity: WidgetMetaEntity?) {
        if (entity == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("page")
        // entity.page may be null and is passed to the delegate unchanged.
        pageAdapter.toJson(writer, entity.page)
        writer.endObject()
    }
}
