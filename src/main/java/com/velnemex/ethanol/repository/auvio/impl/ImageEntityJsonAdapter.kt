/*
 * Converts ImageEntity to and from a JSON object with five required string keys: "xs", "s", "m",
 * "l" and "xl". One non-null string adapter reads and writes all five. Reading accepts any key
 * order and skips unknown keys. An explicit JSON null for any of the five fails immediately, while
 * absent keys are reported only after the object closes.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ImageEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ImageEntity>() {
    /**
     * selectName returns 0 through 4 in this order, and the when branches below rely on that
     * numbering.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("xs", "s", "m", "l", "xl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "xs")

    /**
     * Capacity 33 is 21 characters of prefix, plus 11 of class name, plus 1 parenthesis.
     */
    public override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ImageEntity").append(')')
    }

    public override fun fromJson(reader: JsonReader): ImageEntity {
        var xs: String? = null
        var s: String? = null
        var m: String? = null
        var l: String? = null
        var xl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    xs = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("xs", "xs", reader)
                }

                1 -> {
                    s = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("s", "s", reader)
                }

                2 -> {
                    m = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("m", "m", reader)
                }

                3 -> {
                    l = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("l", "l", reader)
                }

                4 -> {
                    xl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("xl", "xl", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in argument order, so when several keys are missing only the first is
        // reported. For example, {"m":"a"} fails on "xs" before s, l or xl are checked.
        return ImageEntity(
            xs = xs ?: throw Util.missingProperty("xs", "xs", reader),
            s = s ?: throw Util.missingProperty("s", "s", reader),
            m = m ?: throw Util.missingProperty("m", "m", reader),
            l = l ?: throw Util.missingProperty("l", "l", reader),
            xl = xl ?: throw Util.missingProperty("xl", "xl", reader)
        )
    }

    /**
     * All five keys are written in the fixed order xs, s, m, l, xl, whatever order they had when
     * read.
     */
    public override fun toJson(writer: JsonWriter, value_: ImageEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("xs")
        stringAdapter.toJson(writer, value_.xs)
        writer.name("s")
        stringAdapter.toJson(writer, value_.s)
        writer.name("m")
        stringAdapter.toJson(writer, value_.m)
        writer.name("l")
        stringAdapter.toJson(writer, value_.l)
        writer.name("xl")
        stringAdapter.toJson(writer, value_.xl)
        writer.endObject()
    }
}
