/*
 * Maps CallToActionEntity to and from a JSON object with a required label and an optional url.
 * Each property has its own String adapter, and only label's result is null-checked, both while
 * reading and when the entity is built. Unknown keys are skipped, and toJson writes label first
 * and url second.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CallToActionEntityJsonAdapter(moshi: Moshi) : JsonAdapter<CallToActionEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("label", "url")
    private val labelAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "label")
    /**
     * This is the same adapter type as labelAdapter; url is optional only because its result is
     * stored without a check.
     */
    private val urlAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "url")

    override fun fromJson(reader: JsonReader): CallToActionEntity {
        reader.beginObject()
        var label: String? = null
        var url: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> label = labelAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("label", "label", reader)
                // A JSON null or an absent url both leave the property null, so {"label":"Go"}
                // yields an entity with url null.
                1 -> url = urlAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only label can fail here; url passes through as read, including null.
        return CallToActionEntity(
            label = label ?: throw Util.missingProperty("label", "label", reader),
            url = url
        )
    }

    override fun toJson(writer: JsonWriter, entity: CallToActionEntity?) {
        if (entity == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        labelAdapter.toJson(writer, entity.label)
        writer.name("url")
        urlAdapter.toJson(writer, entity.url)
        writer.endObject()
    }

    /**
     * The capacity 40 equals the length of the result: 21 for the prefix, 18 for
     * "CallToActionEntity" and the parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("CallToActionEntity").append(')')
    }
}
