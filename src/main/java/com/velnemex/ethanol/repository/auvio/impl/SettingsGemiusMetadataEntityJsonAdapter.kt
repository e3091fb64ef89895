/*
 * Wraps a single required id object. fromJson hands the value under id to the
 * SettingsGemiusIdEntity adapter fetched from Moshi, and toJson writes it back under the same key.
 * Unknown keys are skipped, so an object that holds only other keys ends in missingProperty for
 * id.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SettingsGemiusMetadataEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SettingsGemiusMetadataEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val idAdapter: JsonAdapter<SettingsGemiusIdEntity> =
        moshi.adapter(SettingsGemiusIdEntity::class.java, emptySet(), "id")
    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): SettingsGemiusMetadataEntity {
        var id: SettingsGemiusIdEntity? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null result from the nested adapter fails here at once rather than leaving id
                // unset until the check after the loop.
                0 -> id = idAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("id", "id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SettingsGemiusMetadataEntity(id = id ?: throw Util.missingProperty("id", "id",
                reader))
    }

    override fun toJson(writer: JsonWriter, value: SettingsGemiusMetadataEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    /**
     * 50 is 21 characters for the prefix, 28 for the type name and 1 for the parenthesis.
     */
    public override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("SettingsGemiusMetadataEntity").append(')')
    }
}
