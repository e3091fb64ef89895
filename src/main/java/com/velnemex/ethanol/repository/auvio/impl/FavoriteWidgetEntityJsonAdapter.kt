/*
 * Converts FavoriteWidgetEntity to and from a JSON object with the keys "id" and "resource", using
 * Moshi's streaming reader and writer. Reading walks the object once and matches each key against
 * the options list. Each value is handed to an adapter taken from the Moshi instance at
 * construction. "id" must be present and non-null, while "resource" may be absent or null.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class FavoriteWidgetEntityJsonAdapter(moshi: Moshi) : JsonAdapter<FavoriteWidgetEntity>() {
    /**
     * Index order here is what selectName returns below: 0 for "id", 1 for "resource", and -1 for
     * any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "resource")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val baseFavoriteResourceEntityAdapter: JsonAdapter<BaseFavoriteResourceEntity?> =
        moshi.adapter(BaseFavoriteResourceEntity::class.java, emptySet(), "resource")

    /**
     * Capacity 42 is the exact length of the result: 21 characters of prefix, 20 of class name and
     * 1 closing parenthesis.
     */
    public override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("FavoriteWidgetEntity").append(')')
    }

    public override fun fromJson(reader: JsonReader): FavoriteWidgetEntity {
        var resource: BaseFavoriteResourceEntity? = null

        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here at once, while an absent key fails only
                    // after the object closes. A repeated key overwrites the earlier value.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    // A JSON null and an absent key both leave resource null, which the
                    // constructor accepts.
                    resource = baseFavoriteResourceEntityAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FavoriteWidgetEntity(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            resource = resource
        )
    }

    public override fun toJson(writer: JsonWriter, value_: FavoriteWidgetEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("resource")
        baseFavoriteResourceEntityAdapter.toJson(writer, value_.resource)
        writer.endObject()
    }
}
