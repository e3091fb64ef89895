/*
 * Reads and writes WidgetDataBannerEntity as a JSON object of eight fields through Moshi. fromJson
 * maps each name to a branch by its index in options and collects the values in local variables.
 * It then checks the required ones once the object is closed and builds the entity. toJson writes
 * every field back in the same order with the same adapters. id, type, title, description and
 * textPosition are required and non-null. image, deepLink and externalLink are optional.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * [WidgetDataBannerEntity] as a [JsonAdapter].
 */
class WidgetDataBannerEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WidgetDataBannerEntity>() {
    /**
     * The index of each name here is the value selectName returns, so branches 0 to 7 rely on this
     * exact order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "type",
            "title",
            "description",
            "image",
            "deepLink",
            "externalLink",
            "textPosition",
        )

    /**
     * This one adapter reads and writes id, type, title, description and textPosition.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    private val imageEntityAdapter: JsonAdapter<ImageEntity?> =
        moshi.adapter(
            ImageEntity::class.java,
            emptySet(),
            "image",
        )

    /**
     * This uses the same String lookup as stringAdapter but is typed String?, so deepLink and
     * externalLink keep a JSON null instead of failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "deepLink",
        )

    /**
     * A name seen twice keeps its last value. For example, an object holding only id, type, title,
     * description and textPosition produces an entity with image, deepLink and externalLink all
     * null.
     */
    override fun fromJson(reader: JsonReader): WidgetDataBannerEntity {
        var id: String? = null
        var type: String? = null
        var title: String? = null
        var description: String? = null
        var image: ImageEntity? = null
        var deepLink: String? = null
        var externalLink: String? = null
        var textPosition: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required field given as JSON null throws at once. If it is left out, it fails
                // later in the constructor call.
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

                3 ->
                    description =
                        stringAdapter
                            .fromJson(reader)
                            ?: throw unexpectedNull("description", "description", reader)

                // image has no null check, so null and absence both give null.
                4 -> image = imageEntityAdapter.fromJson(reader)
                5 -> deepLink = nullableStringAdapter.fromJson(reader)
                6 -> externalLink = nullableStringAdapter.fromJson(reader)
                7 ->
                    textPosition =
                        stringAdapter
                            .fromJson(reader)
                            ?: throw unexpectedNull("textPosition", "textPosition", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value after an unknown name must be consumed too, or the next hasNext
                    // and selectName would read it as a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each missing required field throws missingProperty here. The first missing one in
        // argument order is reported, starting with id.
        return WidgetDataBannerEntity(
            id = id ?: throw missingProperty("id", "id", reader),
            type = type ?: throw missingProperty("type", "type", reader),
            title = title ?: throw missingProperty("title", "title", reader),
            description = description ?: throw missingProperty("description", "description", reader),
            image = image,
            deepLink = deepLink,
            externalLink = externalLink,
            textPosition = textPosition ?: throw missingProperty("textPosition", "textPosition", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: WidgetDataBannerEntity?,
    ) {
        // This rejects a null entity. Callers that need nulls must wrap the adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight names are written in options order, including the optional ones, whose null
        // values are handed to their adapters.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("type")
        stringAdapter.toJson(writer, value_.type)

        writer.name("title")
        stringAdapter.toJson(writer, value_.title)

        writer.name("description")
        stringAdapter.toJson(writer, value_.description)

        writer.name("image")
        imageEntityAdapter.toJson(writer, value_.image)

        writer.name("deepLink")
        nullableStringAdapter.toJson(writer, value_.deepLink)

        writer.name("externalLink")
        nullableStringAdapter.toJson(writer, value_.externalLink)

        writer.name("textPosition")
        stringAdapter.toJson(writer, value_.textPosition)

        writer.endObject()
    }

    /**
     * The capacity of 44 matches the result exactly: a prefix of 21, a class name of 22 and a
     * closing parenthesis of 1.
     */
    override fun toString(): String =
        buildString(44) {
            append("GeneratedJsonAdapter(")
            append("WidgetDataBannerEntity")
            append(')')
        }
}
