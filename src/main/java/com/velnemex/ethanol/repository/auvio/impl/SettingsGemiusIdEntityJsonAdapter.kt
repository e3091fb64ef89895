/*
 * Maps an object with three required string keys, page, player and embed, to
 * SettingsGemiusIdEntity and back. One string adapter serves all three keys because they share a
 * type. fromJson rejects a key that is present with a null result as soon as it is read. After the
 * loop, it rejects any of the three keys that never appeared. Other keys are skipped.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SettingsGemiusIdEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SettingsGemiusIdEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("page", "player", "embed")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "page")
    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): SettingsGemiusIdEntity {
        var page: String? = null
        var player: String? = null
        var embed: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Names are matched by their index in options, so reordering that list without
            // reordering the branches would assign values to the wrong fields.
            when (reader.selectName(options)) {
                0 -> page = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("page", "page", reader)
                1 -> player = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("player", "player", reader)
                2 -> embed = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("embed", "embed", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With the input {"page":"a","player":"b"}, page and player are set but embed is still
        // null, so the third elvis throws missingProperty for embed.
        return SettingsGemiusIdEntity(page = page ?: throw Util.missingProperty("page", "page", reader),
            player = player ?: throw Util.missingProperty("player", "player", reader), embed =
                    embed ?: throw Util.missingProperty("embed", "embed", reader))
    }

    override fun toJson(writer: JsonWriter, value: SettingsGemiusIdEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("page")
        stringAdapter.toJson(writer, value.page)
        writer.name("player")
        stringAdapter.toJson(writer, value.player)
        writer.name("embed")
        stringAdapter.toJson(writer, value.embed)
        writer.endObject()
    }

    /**
     * 44 is the prefix's 21 characters, plus the 22-character type name, plus the closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("SettingsGemiusIdEntity").append(')')
    }
}
