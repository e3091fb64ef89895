/*
 * Maps BaseFavoriteResourceEntity to and from a JSON object with two required strings, id and
 * resourceType. fromJson reads names in any order, skips unknown ones and checks both values after
 * the closing brace. toJson writes id and then resourceType.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BaseFavoriteResourceEntityJsonAdapter(moshi: Moshi) : JsonAdapter<BaseFavoriteResourceEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "resourceType")
    /**
     * One String adapter serves both properties; the "id" argument is used only in diagnostics.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): BaseFavoriteResourceEntity {
        reader.beginObject()
        var id: String? = null
        var resourceType: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Both branches reject an explicit null immediately, so {"id":null} fails even if
                // a valid id follows later in the object.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> resourceType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("resourceType", "resourceType", reader)
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared fails here, so {"id":"7"} raises missingProperty for
        // resourceType.
        return BaseFavoriteResourceEntity(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            resourceType = resourceType ?: throw Util.missingProperty("resourceType", "resourceType", reader)
        )
    }

    /**
     * A null entity throws, so callers that need to write nulls must wrap this adapter with
     * nullSafe, as the message says.
     */
    override fun toJson(writer: JsonWriter, entity: BaseFavoriteResourceEntity?) {
        if (entity == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, entity.id)
        writer.name("resourceType")
        stringAdapter.toJson(writer, entity.resourceType)
        writer.endObject()
    }

    /**
     * The capacity 48 matches the result length: 21 for the prefix, 26 for
     * "BaseFavoriteResourceEntity" and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("BaseFavoriteResourceEntity").append(')')
    }
}
