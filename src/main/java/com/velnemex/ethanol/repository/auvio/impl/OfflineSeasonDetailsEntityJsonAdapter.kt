/*
 * Converts OfflineSeasonDetailsEntity to and from JSON through Moshi, using four delegate adapters
 * picked by value type rather than one per field. fromJson reads the six keys in any order, skips
 * other keys, and then requires videoCount and seasonCount. toJson writes all six keys in
 * declaration order.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class OfflineSeasonDetailsEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OfflineSeasonDetailsEntity>() {

    /**
     * selectName returns 0 for videoCount through 5 for seasonTitle, or -1 for any other key, and
     * the when branches in fromJson depend on these indexes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "videoCount", "seasonCount", "season", "episode", "publishedTimestamp", "seasonTitle"
    )
    /**
     * Shared by videoCount and seasonCount; the field name passed to moshi.adapter does not
     * restrict which fields use this adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "videoCount"
    )
    /**
     * javaObjectType requests the boxed Integer, so season and episode both go through this
     * adapter and may be null.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "season"
    )
    /**
     * Like the Int? adapter, this requests the boxed Long so publishedTimestamp may be absent or
     * null.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "publishedTimestamp"
    )
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "seasonTitle"
    )

    override fun fromJson(reader: JsonReader): OfflineSeasonDetailsEntity {
        var videoCount: Int? = null
        var seasonCount: Int? = null
        var season: Int? = null
        var episode: Int? = null
        var publishedTimestamp: Long? = null
        var seasonTitle: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Both required counts reject an explicit JSON null right away instead of waiting
                // for the missing-property check after the loop.
                0 -> videoCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoCount",
                    "videoCount", reader
                )
                1 -> seasonCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seasonCount",
                    "seasonCount", reader
                )
                // Optional fields keep the last value seen; an absent key or a JSON null leaves
                // them null.
                2 -> season = integerAdapter.fromJson(reader)
                3 -> episode = integerAdapter.fromJson(reader)
                4 -> publishedTimestamp = longAdapter.fromJson(reader)
                5 -> seasonTitle = stringAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // Example: {"videoCount": 4} gets through the loop with the season fields null but throws
        // here because seasonCount never arrived.
        val requiredVideoCount = videoCount ?: throw Util.missingProperty("videoCount", "videoCount", reader)
        val requiredSeasonCount = seasonCount ?: throw Util.missingProperty("seasonCount", "seasonCount", reader)

        return OfflineSeasonDetailsEntity(
            videoCount = requiredVideoCount,
            seasonCount = requiredSeasonCount,
            season = season,
            episode = episode,
            publishedTimestamp = publishedTimestamp,
            seasonTitle = seasonTitle
        )
    }

    /**
     * The four optional fields are passed to their adapters even when they are null.
     */
    override fun toJson(writer: JsonWriter, value: OfflineSeasonDetailsEntity?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("videoCount")
        intAdapter.toJson(writer, value.videoCount)
        writer.name("seasonCount")
        intAdapter.toJson(writer, value.seasonCount)
        writer.name("season")
        integerAdapter.toJson(writer, value.season)
        writer.name("episode")
        integerAdapter.toJson(writer, value.episode)
        writer.name("publishedTimestamp")
        longAdapter.toJson(writer, value.publishedTimestamp)
        writer.name("seasonTitle")
        stringAdapter.toJson(writer, value.seasonTitle)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("OfflineSeasonDetailsEntity").append(')')
    }
}
