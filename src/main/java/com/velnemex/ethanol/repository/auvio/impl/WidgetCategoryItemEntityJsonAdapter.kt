/*
 * Converts WidgetCategoryItemEntity to and from a JSON object whose four keys, id, label,
 * illustration and path, are all required. fromJson stores each key's value as it appears and
 * throws on an explicit null. After the object closes, it throws missingProperty for any key it
 * never saw. id, label and path share one String adapter, illustration goes through the
 * ImageEntity adapter, and toJson writes the four keys in the options order.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WidgetCategoryItemEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WidgetCategoryItemEntity>() {

    /**
     * The index order here drives the when in fromJson: 0 for id, 1 for label, 2 for illustration
     * and 3 for path.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        ID_NAME,
        LABEL_NAME,
        ILLUSTRATION_NAME,
        PATH_NAME,
    )

    /**
     * Shared by id, label and path; the id name only labels it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), ID_NAME,
    )

    private val imageAdapter: JsonAdapter<ImageEntity> = moshi.adapter(
        ImageEntity::class.java, emptySet(), ILLUSTRATION_NAME,
    )

    /**
     * Example: {"id":"a","label":"b","path":"c"} is read fully, then fails at the constructor with
     * missingProperty for illustration. {"id":null} fails on the first key with unexpectedNull. A
     * repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): WidgetCategoryItemEntity {
        var id: String? = null
        var label: String? = null
        var illustration: ImageEntity? = null
        var path: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(ID_NAME, ID_NAME, reader)

                1 -> label = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(LABEL_NAME, LABEL_NAME, reader)

                // The nested object is handed whole to the ImageEntity adapter, which consumes it
                // before the loop goes on.
                2 -> illustration = imageAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(ILLUSTRATION_NAME, ILLUSTRATION_NAME, reader)

                3 -> path = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(PATH_NAME, PATH_NAME, reader)

                -1 -> {
                    // Extra keys are skipped, name first, then value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Every property is required, so the entity is built only when all four keys were present
        // with non-null values.
        return WidgetCategoryItemEntity(
            id = id ?: throw Util.missingProperty(ID_NAME, ID_NAME, reader),
            label = label ?: throw Util.missingProperty(LABEL_NAME, LABEL_NAME, reader),
            illustration = illustration
                ?: throw Util.missingProperty(ILLUSTRATION_NAME, ILLUSTRATION_NAME, reader),
            path = path ?: throw Util.missingProperty(PATH_NAME, PATH_NAME, reader),
        )
    }

    override fun toJson(writer: JsonWriter, entity: WidgetCategoryItemEntity?) {
        // Null input is rejected instead of being written as JSON null.
        if (entity == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name(ID_NAME).also { stringAdapter.toJson(writer, entity.id) }
        writer.name(LABEL_NAME).also { stringAdapter.toJson(writer, entity.label) }
        writer.name(ILLUSTRATION_NAME).also { imageAdapter.toJson(writer, entity.illustration) }
        writer.name(PATH_NAME).also { stringAdapter.toJson(writer, entity.path) }
        writer.endObject()
    }

    /**
     * 21 + 24 + 1 = 46, the exact length of the built string.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("WidgetCategoryItemEntity").append(')')
    }

    private companion object {
        const val ID_NAME = "id"
        const val LABEL_NAME = "label"
        const val ILLUSTRATION_NAME = "illustration"
        const val PATH_NAME = "path"
    }
}
