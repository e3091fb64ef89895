/*
 * Reads and writes WidgetStateEntity as a JSON object with description, icon, background and cta.
 * Nested values go to adapters taken from the Moshi instance: icon and background share one
 * ImageEntity adapter, and cta uses a WidgetCTAEntity adapter. Those adapters, not this class,
 * decide the shape of the nested objects. Parsing gathers values in locals and checks the required
 * ones only after endObject.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] implementation for [WidgetStateEntity].
 */
class WidgetStateEntityJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetStateEntity>() {

    /**
     * Positions 0 to 3 match the branch numbers in fromJson and must stay in step with them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("description", "icon", "background", "cta")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "description")
    /**
     * Fetched once and used for both icon and background, since they share a type.
     */
    private val imageEntityAdapter: JsonAdapter<ImageEntity?> =
        moshi.adapter(ImageEntity::class.java, emptySet(), "icon")
    private val widgetCTAEntityAdapter: JsonAdapter<WidgetCTAEntity?> =
        moshi.adapter(WidgetCTAEntity::class.java, emptySet(), "cta")

    override fun fromJson(reader: JsonReader): WidgetStateEntity {
        reader.beginObject()
        var description: String? = null
        var icon: ImageEntity? = null
        var background: ImageEntity? = null
        var cta: WidgetCTAEntity? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // description, icon and background are required, and a null or missing value
                // throws. cta may be absent or null.
                0 -> description = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("description", "description", reader)

                1 -> icon = imageEntityAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("icon", "icon", reader)
                2 -> background = imageEntityAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("background", "background", reader)
                // A null from the adapter is stored as it is, and no check follows, unlike the
                // three required fields.
                3 -> cta = widgetCTAEntityAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key such as "extra" with an object value is skipped whole, nested
                    // content included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required fields are reported in argument order. An object lacking both icon and
        // background fails on icon.
        return WidgetStateEntity(
            description = description ?: throw Util.missingProperty("description", "description", reader),
            icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
            background = background ?: throw Util.missingProperty("background", "background", reader),
            cta = cta
        )
    }

    override fun toJson(writer: JsonWriter, value: WidgetStateEntity?) {
        // A null entity is rejected here rather than written as JSON null. A caller that needs
        // null output must use the nullSafe wrapper named in the message.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        stringAdapter.toJson(writer, value.description)

        writer.name("icon")
        imageEntityAdapter.toJson(writer, value.icon)

        writer.name("background")
        imageEntityAdapter.toJson(writer, value.background)

        writer.name("cta")
        widgetCTAEntityAdapter.toJson(writer, value.cta)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WidgetStateEntity)"
}
