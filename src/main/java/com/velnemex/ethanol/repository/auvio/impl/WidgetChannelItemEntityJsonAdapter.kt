/*
 * Converts between JSON objects and WidgetChannelItemEntity values in both directions through
 * Moshi. fromJson matches each name by its position in options, reads the value with a String or
 * LogoEntity adapter taken once from the Moshi instance, and builds the entity only after the
 * whole object is read. toJson writes the four fields back in a fixed order with the same
 * adapters. id, label and path must be present and non-null, while logo may be null or absent.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * [WidgetChannelItemEntity] as a [JsonAdapter].
 */
class WidgetChannelItemEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WidgetChannelItemEntity>() {
    /**
     * The position of each name here is the number selectName returns, so the when branches 0 to 3
     * depend on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "label",
            "logo",
            "path",
        )

    /**
     * One String adapter serves id, label and path.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    private val logoEntityAdapter: JsonAdapter<LogoEntity?> =
        moshi.adapter(
            LogoEntity::class.java,
            emptySet(),
            "logo",
        )

    /**
     * A repeated name overwrites the earlier value, so the last occurrence wins. For example,
     * {"id":"a","label":"b","path":"c"} yields an entity whose logo is null.
     */
    override fun fromJson(reader: JsonReader): WidgetChannelItemEntity {
        var id: String? = null
        var label: String? = null
        var logo: LogoEntity? = null
        var path: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null fails here and names the field. An absent id is caught only
                    // after endObject.
                    id =
                        stringAdapter
                            .fromJson(reader)
                            ?: throw unexpectedNull("id", "id", reader)
                }

                1 -> {
                    label =
                        stringAdapter
                            .fromJson(reader)
                            ?: throw unexpectedNull("label", "label", reader)
                }

                // There is no null check, so an explicit null and a missing logo both leave logo
                // null.
                2 -> logo = logoEntityAdapter.fromJson(reader)

                3 ->
                    path =
                        stringAdapter
                            .fromJson(reader)
                            ?: throw unexpectedNull("path", "path", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName leaves the value unread, so skipValue must follow to put the reader
                    // on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only here, after the whole object has been consumed.
        return WidgetChannelItemEntity(
            id = id ?: throw missingProperty("id", "id", reader),
            label = label ?: throw missingProperty("label", "label", reader),
            logo = logo,
            path = path ?: throw missingProperty("path", "path", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: WidgetChannelItemEntity?,
    ) {
        // Only a non-null entity can be written. A nullable value has to go through nullSafe, as
        // the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("label")
        stringAdapter.toJson(writer, value_.label)

        writer.name("logo")
        logoEntityAdapter.toJson(writer, value_.logo)

        writer.name("path")
        stringAdapter.toJson(writer, value_.path)

        writer.endObject()
    }

    /**
     * The capacity of 45 is exact: 21 characters for the prefix, 23 for the class name and 1 for
     * the parenthesis.
     */
    override fun toString(): String =
        buildString(45) {
            append("GeneratedJsonAdapter(")
            append("WidgetChannelItemEntity")
            append(')')
        }
}
