/*
 * Maps JSON objects to OfflineMediaDataEntity and back, with one nested Moshi adapter for each of
 * the four fields. Reading walks the object once and stores each recognised key in a local. It
 * then builds the entity and fails when mediaCard or pageDetails is absent or null, while
 * programCard and seasonDetails may stay null. Writing emits all four keys in a fixed order.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import content.CardEntity
import content.PageDetailsEntity

public class OfflineMediaDataEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OfflineMediaDataEntity>() {
    /**
     * This order fixes the selectName indices (mediaCard 0, pageDetails 1, programCard 2,
     * seasonDetails 3), which must match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mediaCard", "pageDetails", "programCard",
            "seasonDetails")

    private val mediaCardAdapter: JsonAdapter<CardEntity> = moshi.adapter<CardEntity>(
        CardEntity::class.java,
        emptySet(),
        "mediaCard",
    )

    private val pageDetailsAdapter: JsonAdapter<PageDetailsEntity> = moshi.adapter<PageDetailsEntity>(
        PageDetailsEntity::class.java,
        emptySet(),
        "pageDetails",
    )

    /**
     * This uses the same CardEntity type as mediaCardAdapter but is typed nullable, so fromJson
     * can keep a null programCard without throwing.
     */
    private val programCardAdapter: JsonAdapter<CardEntity?> = moshi.adapter<CardEntity>(
        CardEntity::class.java,
        emptySet(),
        "programCard",
    )

    private val seasonDetailsAdapter: JsonAdapter<OfflineSeasonDetailsEntity?> = moshi.adapter<OfflineSeasonDetailsEntity>(
        OfflineSeasonDetailsEntity::class.java,
        emptySet(),
        "seasonDetails",
    )

    override fun fromJson(reader: JsonReader): OfflineMediaDataEntity {
        // Every local starts null, so a required local that is still null after the loop means its
        // key never appeared; for example, {"pageDetails":{...}} alone fails on mediaCard.
        var mediaCard: CardEntity? = null
        var pageDetails: PageDetailsEntity? = null
        var programCard: CardEntity? = null
        var seasonDetails: OfflineSeasonDetailsEntity? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> mediaCard = mediaCardAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaCard",
                        "mediaCard", reader)
                1 -> pageDetails = pageDetailsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageDetails",
                        "pageDetails", reader)
                // There is no null check here, so a null result is kept as it is.
                2 -> programCard = programCardAdapter.fromJson(reader)
                3 -> seasonDetails = seasonDetailsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OfflineMediaDataEntity(
            mediaCard = mediaCard ?: throw Util.missingProperty("mediaCard", "mediaCard", reader),
            pageDetails = pageDetails ?: throw Util.missingProperty("pageDetails", "pageDetails", reader),
            programCard = programCard,
            seasonDetails = seasonDetails,
        )
    }

    override fun toJson(writer: JsonWriter, value_: OfflineMediaDataEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mediaCard")
        mediaCardAdapter.toJson(writer, value_.mediaCard)
        writer.name("pageDetails")
        pageDetailsAdapter.toJson(writer, value_.pageDetails)
        writer.name("programCard")
        // Nullable fields are written even when null, and whether the key then appears in the
        // output depends on the writer's serializeNulls setting.
        programCardAdapter.toJson(writer, value_.programCard)
        writer.name("seasonDetails")
        seasonDetailsAdapter.toJson(writer, value_.seasonDetails)
        writer.endObject()
    }

    /**
     * Returns a label naming the target type, for debugging output.
     */
    override fun toString(): String = "GeneratedJsonAdapter(OfflineMediaDataEntity)"
}
