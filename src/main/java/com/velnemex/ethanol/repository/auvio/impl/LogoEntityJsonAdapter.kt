/*
 * Converts LogoEntity to and from a JSON object with two required keys, light and dark. Both keys
 * go through one TintLogo adapter, fetched from the Moshi instance when this adapter is built.
 * fromJson reads the keys in any order, keeps the last value when a key repeats, and skips unknown
 * keys. It checks that both keys were present only after endObject. toJson always writes light
 * first, then dark.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LogoEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LogoEntity>() {
    /**
     * Index order matters: selectName returns 0 for light and 1 for dark, which are the numbers of
     * the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("light", "dark")

    private val tintLogoAdapter: JsonAdapter<TintLogo> = moshi.adapter(TintLogo::class.java, emptySet(),
        "light")

    /**
     * Capacity 32 is the exact length: 21 characters of prefix, 10 for LogoEntity and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("LogoEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): LogoEntity {
        var light: TintLogo? = null
        var dark: TintLogo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    light = tintLogoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("light",
                        "light", reader)
                }
                1 -> {
                    dark = tintLogoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dark",
                        "dark", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LogoEntity(
            light = light ?: throw Util.missingProperty("light", "light", reader),
            dark = dark ?: throw Util.missingProperty("dark", "dark", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LogoEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("light")
        tintLogoAdapter.toJson(writer, value_.light)
        writer.name("dark")
        tintLogoAdapter.toJson(writer, value_.dark)
        writer.endObject()
    }
}
