/*
 * Maps CategoryEntity to and from a JSON object with a single required string, label. fromJson
 * skips unknown keys, keeps the last label it sees and fails if that label is null or missing.
 * toJson writes the label back as a one-key object.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CategoryEntityJsonAdapter(moshi: Moshi) : JsonAdapter<CategoryEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("label")
    private val labelAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "label")

    override fun fromJson(reader: JsonReader): CategoryEntity {
        reader.beginObject()
        var label: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A duplicate key replaces the earlier value. A null in the second occurrence
                // still fails, even if the first occurrence was valid.
                0 -> label = labelAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("label", "label", reader)
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} reaches this point with label still null and fails with
        // missingProperty.
        return CategoryEntity(
            label = label ?: throw Util.missingProperty("label", "label", reader)
        )
    }

    override fun toJson(writer: JsonWriter, entity: CategoryEntity?) {
        if (entity == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        labelAdapter.toJson(writer, entity.label)
        writer.endObject()
    }

    /**
     * The capacity 36 is the exact length: 21 for the prefix, 14 for "CategoryEntity" and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("CategoryEntity").append(')')
    }
}
