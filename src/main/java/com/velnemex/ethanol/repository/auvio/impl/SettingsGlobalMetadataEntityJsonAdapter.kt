/*
 * Converts the global metadata object, which nests three vendor sections, each decoded by its own
 * adapter obtained from Moshi at construction. fromJson reads keys in any order, hands each known
 * value to its section adapter and skips the rest. After endObject, it builds the entity only if
 * all three sections were seen. toJson writes the three sections back in the fixed order gemius,
 * smartAds, chartbeat.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * gemius, smartAds and chartbeat are all required and non-null.
 */
public class SettingsGlobalMetadataEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SettingsGlobalMetadataEntity>() {
    /**
     * 0 is gemius, 1 is smartAds and 2 is chartbeat; keep this list in step with the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("gemius", "smartAds", "chartbeat")

    private val gemiusAdapter: JsonAdapter<SettingsGemiusMetadataEntity> =
        moshi.adapter(SettingsGemiusMetadataEntity::class.java, emptySet(), "gemius")

    private val smartAdsAdapter: JsonAdapter<SettingsSmartAdsMetadataEntity> =
        moshi.adapter(SettingsSmartAdsMetadataEntity::class.java, emptySet(), "smartAds")

    private val chartbeatAdapter: JsonAdapter<SettingsChartBeatMetadataEntity> =
        moshi.adapter(SettingsChartBeatMetadataEntity::class.java, emptySet(),
        "chartbeat")
    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): SettingsGlobalMetadataEntity {
        var gemius: SettingsGemiusMetadataEntity? = null
        var smartAds: SettingsSmartAdsMetadataEntity? = null
        var chartbeat: SettingsChartBeatMetadataEntity? = null
        reader.beginObject()
        // Each pass consumes exactly one name and its value, and a key repeated in the input
        // overwrites the section read earlier.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> gemius = gemiusAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("gemius", "gemius", reader)
                1 -> smartAds = smartAdsAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("smartAds", "smartAds", reader)
                2 -> chartbeat = chartbeatAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("chartbeat", "chartbeat", reader)
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name is skipped first and
                    // then its whole value, including any nested objects.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in argument order, so input that lacks both smartAds and chartbeat
        // reports smartAds, the first one absent.
        return SettingsGlobalMetadataEntity(gemius = gemius ?: throw
                Util.missingProperty("gemius", "gemius", reader), smartAds = smartAds ?: throw
                Util.missingProperty("smartAds", "smartAds", reader), chartbeat = chartbeat ?: throw
                Util.missingProperty("chartbeat", "chartbeat", reader))
    }

    override fun toJson(writer: JsonWriter, value: SettingsGlobalMetadataEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gemius")
        gemiusAdapter.toJson(writer, value.gemius)
        writer.name("smartAds")
        smartAdsAdapter.toJson(writer, value.smartAds)
        writer.name("chartbeat")
        chartbeatAdapter.toJson(writer, value.chartbeat)
        writer.endObject()
    }

    /**
     * A capacity of 50 matches 21 prefix characters, 28 for the type name and 1 for the closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("SettingsGlobalMetadataEntity").append(')')
    }
}
