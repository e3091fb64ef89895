/*
 * Converts a simple page reference with title, id and pageType strings, using one shared string
 * adapter for all three. fromJson sets whatever keys appear, skips unknown ones and passes keys it
 * never saw on as null, so an empty object yields an entity with all three fields null. toJson
 * always writes the three keys in the same order.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class SimplePageContentEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SimplePageContentEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "id", "pageType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "title")

    override fun fromJson(reader: JsonReader): SimplePageContentEntity {
        var title: String? = null
        var id: String? = null
        var pageType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader)
                1 -> id = stringAdapter.fromJson(reader)
                2 -> pageType = stringAdapter.fromJson(reader)
                -1 -> {
                    // Skipping the name before the value keeps the reader aligned, since
                    // selectName does not consume a name it fails to match.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SimplePageContentEntity(
            title = title,
            id = id,
            pageType = pageType
        )
    }

    override fun toJson(writer: JsonWriter, value: SimplePageContentEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("pageType")
        stringAdapter.toJson(writer, value.pageType)
        writer.endObject()
    }

    /**
     * 45 is 21 characters for the prefix, 23 for the type name and 1 for the parenthesis.
     */
    public override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("SimplePageContentEntity").append(')')
    }
}
