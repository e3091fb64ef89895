package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Every property is nullable: a missing key and a JSON null both give null, and no field is
 * required.
 */
class MetadataEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MetadataEntity>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "seo",
            "smartAds",
            "shareUrl",
            "onePlusX",
            "gemius",
            "chartbeat",
            "aip",
            "adsWizz",
        )

    private val nullableSEOEntityAdapter: JsonAdapter<SEOEntity?> =
        moshi.adapter(SEOEntity::class.java, emptySet(), "seo")

    private val nullableSmartAdsMetadataEntityAdapter: JsonAdapter<SmartAdsMetadataEntity?> =
        moshi.adapter(SmartAdsMetadataEntity::class.java, emptySet(), "smartAds")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "shareUrl")

    /**
     * One Map<String, Any?> adapter serves all five open-ended objects, onePlusX through adsWizz.
     */
    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any?>?> =
        moshi.adapter(
            Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
            emptySet(),
            "onePlusX",
        )

    override fun fromJson(reader: JsonReader): MetadataEntity {
        var seo: SEOEntity? = null
        var smartAds: SmartAdsMetadataEntity? = null
        var shareUrl: String? = null
        var onePlusX: Map<String, Any?>? = null
        var gemius: Map<String, Any?>? = null
        var chartbeat: Map<String, Any?>? = null
        var aip: Map<String, Any?>? = null
        var adsWizz: Map<String, Any?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> seo = nullableSEOEntityAdapter.fromJson(reader)
                1 -> smartAds = nullableSmartAdsMetadataEntityAdapter.fromJson(reader)
                2 -> shareUrl = nullableStringAdapter.fromJson(reader)
                3 -> onePlusX = nullableMapOfStringAnyAdapter.fromJson(reader)
                4 -> gemius = nullableMapOfStringAnyAdapter.fromJson(reader)
                5 -> chartbeat = nullableMapOfStringAnyAdapter.fromJson(reader)
                6 -> aip = nullableMapOfStringAnyAdapter.fromJson(reader)
                7 -> adsWizz = nullableMapOfStringAnyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped so extra fields do not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are positional, so their order must match the MetadataEntity constructor.
        return MetadataEntity(seo, smartAds, shareUrl, onePlusX, gemius, chartbeat, aip, adsWizz)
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
        // A null property is written as JSON null only when the writer serializes nulls. Otherwise
        // its name is dropped too.
        writer.beginObject()
        writer.name("seo")
        nullableSEOEntityAdapter.toJson(writer, value.seo)

        writer.name("smartAds")
        nullableSmartAdsMetadataEntityAdapter.toJson(writer, value.smartAds)

        writer.name("shareUrl")
        nullableStringAdapter.toJson(writer, value.shareUrl)

        writer.name("onePlusX")
        nullableMapOfStringAnyAdapter.toJson(writer, value.onePlusX)

        writer.name("gemius")
        nullableMapOfStringAnyAdapter.toJson(writer, value.gemius)

        writer.name("chartbeat")
        nullableMapOfStringAnyAdapter.toJson(writer, value.chartbeat)

        writer.name("aip")
        nullableMapOfStringAnyAdapter.toJson(writer, value.aip)

        writer.name("adsWizz")
        nullableMapOfStringAnyAdapter.toJson(writer, value.adsWizz)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MetadataEntity)"
}
