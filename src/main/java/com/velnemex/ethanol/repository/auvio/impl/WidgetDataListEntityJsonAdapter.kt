/*
 * Maps WidgetDataListEntity to and from a JSON object through Moshi. fromJson reads id, type and
 * title as required strings, reads content as a list of IWidgetItemEntity, and reads cta as an
 * optional WidgetCTAEntity. It builds the entity once the object is closed. toJson writes the same
 * five fields in the same order. Every nested value goes through an adapter taken from the Moshi
 * instance at construction.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * [WidgetDataListEntity] as a [JsonAdapter].
 */
class WidgetDataListEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WidgetDataListEntity>() {
    /**
     * selectName returns the index of the matched name here, which the when branches 0 to 4 use.
     * Reordering this list changes which field gets which value.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "type",
            "title",
            "content",
            "cta",
        )

    /**
     * This adapter is shared by id, type and title.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    /**
     * content is read as a list through Moshi's collection adapter. Each element is decoded by the
     * IWidgetItemEntity adapter from the same Moshi instance.
     */
    private val contentAdapter: JsonAdapter<List<IWidgetItemEntity>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                IWidgetItemEntity::class.java,
            ),
            emptySet(),
            "content",
        )

    private val ctaAdapter: JsonAdapter<WidgetCTAEntity?> =
        moshi.adapter(
            WidgetCTAEntity::class.java,
            emptySet(),
            "cta",
        )

    /**
     * content and cta stay null unless they are present and non-null. For example,
     * {"id":"1","type":"t","title":"x"} gives content null and cta null. A repeated name keeps its
     * last value.
     */
    override fun fromJson(reader: JsonReader): WidgetDataListEntity {
        var id: String? = null
        var type: String? = null
        var title: String? = null
        var content: List<IWidgetItemEntity>? = null
        var cta: WidgetCTAEntity? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required string throws here. An absent one throws after
                // endObject.
                0 ->
                    id =
                        stringAdapter
                            .fromJson(reader)
                            ?: throw unexpectedNull("id", "id", reader)

                1 ->
                    type =
                        stringAdapter
                            .fromJson(reader)
                            ?: throw unexpectedNull("type", "type", reader)

                2 ->
                    title =
                        stringAdapter
                            .fromJson(reader)
                            ?: throw unexpectedNull("title", "title", reader)

                // An explicit null leaves content null, while an empty array gives an empty list.
                3 -> content = contentAdapter.fromJson(reader)
                4 -> cta = ctaAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the value that belongs to the skipped name, so the loop
                    // stays aligned on names.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required fields are verified only after the object is fully consumed, each failing
        // with missingProperty if absent.
        return WidgetDataListEntity(
            id = id ?: throw missingProperty("id", "id", reader),
            type = type ?: throw missingProperty("type", "type", reader),
            title = title ?: throw missingProperty("title", "title", reader),
            content = content,
            cta = cta,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: WidgetDataListEntity?,
    ) {
        // A null entity is refused here. nullSafe is the way to write nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("type")
        stringAdapter.toJson(writer, value_.type)

        writer.name("title")
        stringAdapter.toJson(writer, value_.title)

        // A null content or cta is passed to its adapter as is.
        writer.name("content")
        contentAdapter.toJson(writer, value_.content)

        writer.name("cta")
        ctaAdapter.toJson(writer, value_.cta)

        writer.endObject()
    }

    /**
     * The capacity of 42 fits exactly: 21 for the prefix, 20 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String =
        buildString(42) {
            append("GeneratedJsonAdapter(")
            append("WidgetDataListEntity")
            append(')')
        }
}
