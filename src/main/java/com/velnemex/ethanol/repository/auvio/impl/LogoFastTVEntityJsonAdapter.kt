/*
 * Reads and writes LogoFastTVEntity as a JSON object whose four keys, url, width, height and
 * position, are all required and non-null. One String adapter serves the three text fields, and a
 * PositionLogoEntity adapter handles the nested object; both are fetched once when this adapter is
 * built. fromJson fills local nullable slots as keys arrive in any order and discards unknown
 * keys. It builds the entity only after the whole object is consumed, and toJson writes the keys
 * in a fixed order.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LogoFastTVEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LogoFastTVEntity>() {
    /**
     * Positions 0 to 3 here are the branch numbers in fromJson, so reordering this list without
     * the branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("url", "width", "height", "position")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "url")

    private val positionLogoEntityAdapter: JsonAdapter<PositionLogoEntity> =
        moshi.adapter(PositionLogoEntity::class.java, emptySet(), "position")

    /**
     * 38 = 21 prefix characters + 16 for LogoFastTVEntity + 1 closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("LogoFastTVEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): LogoFastTVEntity {
        var url: String? = null
        var width: String? = null
        var height: String? = null
        var position: PositionLogoEntity? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                        reader)
                }
                // Width and height go through the String adapter, so a JSON number such as 120 is
                // read as the text "120" rather than rejected.
                1 -> {
                    width = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width",
                        "width", reader)
                }
                2 -> {
                    height = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height",
                        "height", reader)
                }
                3 -> {
                    position = positionLogoEntityAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("position", "position", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // A key that never appeared is reported here, after the object is closed; an explicit JSON
        // null was already rejected inside the loop.
        reader.endObject()
        return LogoFastTVEntity(
            url = url ?: throw Util.missingProperty("url", "url", reader),
            width = width ?: throw Util.missingProperty("width", "width", reader),
            height = height ?: throw Util.missingProperty("height", "height", reader),
            position = position ?: throw Util.missingProperty("position", "position", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LogoFastTVEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("width")
        stringAdapter.toJson(writer, value_.width)
        writer.name("height")
        stringAdapter.toJson(writer, value_.height)
        writer.name("position")
        positionLogoEntityAdapter.toJson(writer, value_.position)
        writer.endObject()
    }
}
