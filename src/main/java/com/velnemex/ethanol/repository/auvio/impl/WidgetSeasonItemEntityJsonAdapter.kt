/*
 * Converts between JSON objects and WidgetSeasonItemEntity using Moshi's streaming reader and
 * writer. fromJson matches each key against a prebuilt options table and keeps the value in a
 * local. It builds the entity only after the whole object has been read, so keys may come in any
 * order. toJson writes the five fields in one fixed order. Both string adapters are fetched once
 * from the Moshi instance when the adapter is built, and every call reuses them.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] implementation for [WidgetSeasonItemEntity].
 */
class WidgetSeasonItemEntityJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetSeasonItemEntity>() {

    /**
     * The index of each name here is the number selectName returns, so the branches in fromJson
     * must follow this order. Reordering the names without the branches would assign values to the
     * wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "title", "subtitle", "type", "contentPath")

    /**
     * One adapter serves id, title, type and contentPath. fromJson turns a null it returns for any
     * of them into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "subtitle")

    override fun fromJson(reader: JsonReader): WidgetSeasonItemEntity {
        reader.beginObject()
        var id: String? = null
        var title: String? = null
        var subtitle: String? = null
        var type: String? = null
        var contentPath: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so {"id":"a","id":"b"} yields id
                // "b".
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                // For subtitle, a JSON null and an absent key both end as null, so the two cases
                // cannot be told apart after parsing.
                2 -> subtitle = nullableStringAdapter.fromJson(reader)
                3 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                4 -> contentPath =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentPath", "contentPath", reader)
                -1 -> {
                    // selectName returns -1 for a name outside the options table. The name and its
                    // whole value, however deeply nested, are skipped so that the reader stays
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required field still null here never appeared in the object. Arguments are checked in
        // order, so the first absent one is reported, id before title.
        return WidgetSeasonItemEntity(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            subtitle = subtitle,
            type = type ?: throw Util.missingProperty("type", "type", reader),
            contentPath = contentPath ?: throw Util.missingProperty("contentPath", "contentPath", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: WidgetSeasonItemEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        writer.name("subtitle")
        // A null subtitle is written as JSON null. Unless the writer is set to serialize nulls,
        // JsonWriter then omits the "subtitle" name as well.
        nullableStringAdapter.toJson(writer, value.subtitle)

        writer.name("type")
        stringAdapter.toJson(writer, value.type)

        writer.name("contentPath")
        stringAdapter.toJson(writer, value.contentPath)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WidgetSeasonItemEntity)"
}
