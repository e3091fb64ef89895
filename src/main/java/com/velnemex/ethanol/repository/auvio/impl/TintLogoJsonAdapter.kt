/*
 * Converts TintLogo to and from a JSON object with two required string keys, svg and png, via
 * Moshi. Parsing collects both into locals, skips unknown keys, and constructs the value only when
 * neither is missing. Writing emits svg first and then png.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class TintLogoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TintLogo>() {
    /**
     * The order fixes the indexes: svg is 0 and png is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "svg",
        "png"
    )

    /**
     * One String adapter is shared by both keys.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "svg")

    override fun fromJson(reader: JsonReader): TintLogo {
        reader.beginObject()
        var svg: String? = null
        var png: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    svg = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected as soon as it is read, before any later
                    // key is parsed.
                    if (svg == null) {
                        throw Util.unexpectedNull("svg", "svg", reader)
                    }

                }
                1 -> {
                    png = stringAdapter.fromJson(reader)
                    if (png == null) {
                        throw Util.unexpectedNull("png", "png", reader)
                    }

                }
            }
        }
        reader.endObject()
        if (svg == null) {
            throw Util.missingProperty("svg", "svg", reader)
        }

        // For example, {"svg":"x"} gets through the loop and the svg check, then fails here
        // because png never appeared.
        if (png == null) {
            throw Util.missingProperty("png", "png", reader)
        }

        return TintLogo(svg, png)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: TintLogo?) {
        if (value == null) {
            // A null top-level value is refused; wrapping this adapter with nullSafe() writes JSON
            // null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("svg")
        stringAdapter.toJson(writer, value.svg)
        writer.name("png")
        stringAdapter.toJson(writer, value.png)
        writer.endObject()
    }

    override fun toString(): String {
        // 30 = 21 + 8 + 1 characters.
        return buildString(30) {
            append("GeneratedJsonAdapter(").append("TintLogo").append(')')
        }
    }
}
