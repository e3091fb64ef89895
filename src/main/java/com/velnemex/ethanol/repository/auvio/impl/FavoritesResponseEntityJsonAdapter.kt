/*
 * Converts FavoritesResponseEntity to and from a JSON object holding "status", "links" and "data",
 * where "data" is a list of FavoriteWidgetEntity. Reading matches each key against the options
 * list in any order and skips unknown keys. Each value goes to an adapter obtained from the Moshi
 * instance, so list elements are read by whatever adapter Moshi supplies for FavoriteWidgetEntity.
 * "status" and "data" are required and non-null, while "links" may be absent or null.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class FavoritesResponseEntityJsonAdapter(moshi: Moshi) : JsonAdapter<FavoritesResponseEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status", "links", "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")

    private val widgetLinksEntityAdapter: JsonAdapter<WidgetLinksEntity?> =
        moshi.adapter(WidgetLinksEntity::class.java, emptySet(), "links")

    /**
     * Types.newParameterizedType keeps the element type, which List::class.java alone would lose
     * to erasure, so Moshi can choose an adapter for the elements.
     */
    private val listOfFavoriteWidgetEntityAdapter: JsonAdapter<List<FavoriteWidgetEntity>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, FavoriteWidgetEntity::class.java), emptySet(),
                "data")

    /**
     * Capacity 45 is 21 characters of prefix, plus 23 of class name, plus 1 parenthesis.
     */
    public override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("FavoritesResponseEntity").append(')')
    }

    public override fun fromJson(reader: JsonReader): FavoritesResponseEntity {
        var links: WidgetLinksEntity? = null

        var status: String? = null
        var data_: List<FavoriteWidgetEntity>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                }

                1 -> {
                    links = widgetLinksEntityAdapter.fromJson(reader)
                }

                2 -> {
                    // An explicit null for "data" fails here. An empty array yields an empty list
                    // and is accepted.
                    data_ = listOfFavoriteWidgetEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                            "data", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required checks run in argument order after the object is fully consumed, so when
        // both keys are absent the error names "status".
        return FavoritesResponseEntity(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            links = links,
            data = data_ ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    /**
     * Keys are written in the fixed order status, links, data, whatever order they had when read.
     * A null links value is passed unchanged to the nullable-typed adapter.
     */
    public override fun toJson(writer: JsonWriter, value_: FavoritesResponseEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("links")
        widgetLinksEntityAdapter.toJson(writer, value_.links)
        writer.name("data")
        listOfFavoriteWidgetEntityAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
