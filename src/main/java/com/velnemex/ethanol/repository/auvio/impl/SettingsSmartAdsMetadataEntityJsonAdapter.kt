/*
 * Reads and writes the smart ads section, whose only known key, networkId, is optional. A missing
 * key and a null result both leave networkId null, and unknown keys are skipped. toJson always
 * writes the networkId name, passing its value through the nullable string adapter.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class SettingsSmartAdsMetadataEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SettingsSmartAdsMetadataEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("networkId")

    private val networkIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "networkId")

    override fun fromJson(reader: JsonReader): SettingsSmartAdsMetadataEntity {
        var networkId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no elvis here, unlike the section adapters that throw unexpectedNull,
                // so a null value is kept as it is.
                0 -> networkId = networkIdAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SettingsSmartAdsMetadataEntity(
            networkId = networkId)
    }

    override fun toJson(writer: JsonWriter, value: SettingsSmartAdsMetadataEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("networkId")
        networkIdAdapter.toJson(writer, value.networkId)
        writer.endObject()
    }

    /**
     * 52 counts 21 prefix characters, the 30-character type name and the closing parenthesis.
     */
    public override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("SettingsSmartAdsMetadataEntity").append(')')
    }
}
