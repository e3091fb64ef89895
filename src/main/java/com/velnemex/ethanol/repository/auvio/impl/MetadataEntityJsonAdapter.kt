/*
 * Converts MetadataEntity objects to and from a JSON object made of a smartAds object, a shareUrl
 * string and three open-ended objects named gemius, chartbeat and aip. Every field is nullable. A
 * field that is absent or JSON null stays null and raises no error. Nested values are handled by
 * adapters obtained from the Moshi instance passed to the constructor.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MetadataEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MetadataEntity>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "smartAds",
            "shareUrl",
            "gemius",
            "chartbeat",
            "aip",
        )

    /**
     * Declared nullable so a JSON null for smartAds yields null in the entity instead of an error.
     */
    private val nullableSmartAdsMetadataEntityAdapter: JsonAdapter<SmartAdsMetadataEntity?> =
        moshi.adapter(SmartAdsMetadataEntity::class.java, emptySet(), "smartAds")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "shareUrl")

    /**
     * One Map<String, Any> adapter serves all three open-ended objects, gemius through aip.
     */
    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(
            Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
            emptySet(),
            "gemius",
        )

    override fun fromJson(reader: JsonReader): MetadataEntity {
        // Each field starts as null, and that is the value passed to MetadataEntity for any name
        // the input lacks.
        var smartAds: SmartAdsMetadataEntity? = null
        var shareUrl: String? = null
        var gemius: Map<String, Any>? = null
        var chartbeat: Map<String, Any>? = null
        var aip: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a name appears twice, the later value overwrites the earlier one.
                0 -> smartAds = nullableSmartAdsMetadataEntityAdapter.fromJson(reader)
                1 -> shareUrl = nullableStringAdapter.fromJson(reader)
                2 -> gemius = nullableMapOfStringAnyAdapter.fromJson(reader)
                3 -> chartbeat = nullableMapOfStringAnyAdapter.fromJson(reader)
                4 -> aip = nullableMapOfStringAnyAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Builds the entity positionally, so the argument order must match MetadataEntity's
        // constructor parameters.
        return MetadataEntity(smartAds, shareUrl, gemius, chartbeat, aip)
    }

    override fun toJson(
        writer: JsonWriter,
        value: MetadataEntity?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        // Each name is written even when its value is null. Whether a null entry actually appears
        // in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("smartAds")
        nullableSmartAdsMetadataEntityAdapter.toJson(writer, value.smartAds)

        writer.name("shareUrl")
        nullableStringAdapter.toJson(writer, value.shareUrl)

        writer.name("gemius")
        nullableMapOfStringAnyAdapter.toJson(writer, value.gemius)

        writer.name("chartbeat")
        nullableMapOfStringAnyAdapter.toJson(writer, value.chartbeat)

        writer.name("aip")
        nullableMapOfStringAnyAdapter.toJson(writer, value.aip)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MetadataEntity)"
}
