/*
 * Maps WidgetTabListEntity to and from a JSON object whose content key holds an array of season
 * items. Strings go through one shared String adapter. The array goes through an adapter for
 * List<WidgetSeasonItemEntity>, which reads each element with the adapter Moshi provides for that
 * element type. All four fields are required: fromJson rejects explicit nulls as they are read and
 * absent keys after the object closes.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] implementation for [WidgetTabListEntity].
 */
class WidgetTabListEntityJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetTabListEntity>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "title", "content")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * The parameterized type carries the element type, so Moshi builds a list adapter that decodes
     * items as WidgetSeasonItemEntity rather than as untyped maps.
     */
    private val widgetSeasonItemListAdapter: JsonAdapter<List<WidgetSeasonItemEntity>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, WidgetSeasonItemEntity::class.java),
        emptySet(),
        "content"
    )

    override fun fromJson(reader: JsonReader): WidgetTabListEntity {
        reader.beginObject()
        var id: String? = null
        var type: String? = null
        var title: String? = null
        var content: List<WidgetSeasonItemEntity>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                // An empty array yields an empty list and is accepted; only a JSON null content
                // throws. An exception from any one element fails the whole tab.
                3 -> content = widgetSeasonItemListAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("content", "content", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in argument order. {"id":"t1","type":"x"} fails on title, the first field
        // still missing.
        return WidgetTabListEntity(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            content = content ?: throw Util.missingProperty("content", "content", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: WidgetTabListEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("type")
        stringAdapter.toJson(writer, value.type)

        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        writer.name("content")
        // The list is written as a JSON array in its own order, each element through the element
        // adapter.
        widgetSeasonItemListAdapter.toJson(writer, value.content)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WidgetTabListEntity)"
}
