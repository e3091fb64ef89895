/*
 * Reads and writes WidgetCTAEntity as a JSON object with the keys path, label and action. path and
 * label are required strings, while action is optional and may be absent or null. fromJson gathers
 * the values in any order and checks the required ones after the object is closed. toJson always
 * writes all three keys.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WidgetCTAEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WidgetCTAEntity>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        PATH_NAME,
        LABEL_NAME,
        ACTION_NAME,
    )

    /**
     * Shared by path and label; the path name only labels it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), PATH_NAME,
    )
    /**
     * A separate String adapter only for action, which fromJson accepts as null.
     */
    private val actionAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), ACTION_NAME,
    )

    /**
     * Example: {"path":"p","label":"l"} gives action null, while {"path":null,...} fails at once
     * with unexpectedNull for path.
     */
    override fun fromJson(reader: JsonReader): WidgetCTAEntity {
        var path: String? = null
        var label: String? = null
        var action: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> path = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(PATH_NAME, PATH_NAME, reader)

                1 -> label = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(LABEL_NAME, LABEL_NAME, reader)

                // No null check here: an absent key and a JSON null both leave action null.
                2 -> action = actionAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A missing path or label fails here with missingProperty, after endObject.
        return WidgetCTAEntity(
            path = path ?: throw Util.missingProperty(PATH_NAME, PATH_NAME, reader),
            label = label ?: throw Util.missingProperty(LABEL_NAME, LABEL_NAME, reader),
            action = action,
        )
    }

    override fun toJson(writer: JsonWriter, entity: WidgetCTAEntity?) {
        if (entity == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name(PATH_NAME).also { stringAdapter.toJson(writer, entity.path) }
        writer.name(LABEL_NAME).also { stringAdapter.toJson(writer, entity.label) }
        writer.name(ACTION_NAME).also { actionAdapter.toJson(writer, entity.action) }
        writer.endObject()
    }

    /**
     * 21 + 15 + 1 = 37, the exact length of the built string.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("WidgetCTAEntity").append(')')
    }

    private companion object {
        const val PATH_NAME = "path"
        const val LABEL_NAME = "label"
        const val ACTION_NAME = "action"
    }
}
