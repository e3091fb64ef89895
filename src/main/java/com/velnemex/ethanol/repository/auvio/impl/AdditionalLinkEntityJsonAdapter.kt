/*
 * Maps AdditionalLinkEntity to and from a JSON object whose string properties label, icon and path
 * are all required. fromJson matches each name against options, reads the value with the shared
 * String adapter and builds the entity only after the closing brace. toJson writes the same three
 * names in the same order. A JSON null fails at once, an absent key fails at the end, and unknown
 * keys are skipped.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdditionalLinkEntityJsonAdapter(moshi: Moshi) : JsonAdapter<AdditionalLinkEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("label", "icon", "path")
    /**
     * One String adapter serves all three properties; the name "label" only feeds error and debug
     * text, so icon and path reuse it unchanged.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "label")

    override fun fromJson(reader: JsonReader): AdditionalLinkEntity {
        reader.beginObject()
        var label: String? = null
        var icon: String? = null
        var path: String? = null
        while (reader.hasNext()) {
            // selectName consumes a matched name and returns its index in options; on -1 it leaves
            // the name unread, which is why the unknown branch must skip both name and value to
            // keep the reader aligned.
            when (reader.selectName(options)) {
                // If a key appears twice, the last value wins; an explicit null throws
                // unexpectedNull here rather than reaching the missing-property check.
                0 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                1 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
                2 -> path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path", "path", reader)
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are caught only here, so {"label":"a","icon":"b"} fails with missingProperty
        // for path.
        return AdditionalLinkEntity(
            label = label ?: throw Util.missingProperty("label", "label", reader),
            icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
            path = path ?: throw Util.missingProperty("path", "path", reader)
        )
    }

    override fun toJson(writer: JsonWriter, entity: AdditionalLinkEntity?) {
        if (entity == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        stringAdapter.toJson(writer, entity.label)
        writer.name("icon")
        stringAdapter.toJson(writer, entity.icon)
        writer.name("path")
        stringAdapter.toJson(writer, entity.path)
        writer.endObject()
    }

    /**
     * The capacity 42 is the exact result length: 21 characters of prefix, 20 for
     * "AdditionalLinkEntity" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("AdditionalLinkEntity").append(')')
    }
}
