/*
 * Converts OfflineProgramDataEntity to and from JSON with one Moshi adapter per field, including a
 * parameterized List adapter for the media entries. fromJson accepts keys in any order and skips
 * unknown ones. It requires programCard and medias but lets programPageContent stay null. toJson
 * writes the three keys in a fixed order.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import content.CardEntity

internal class OfflineProgramDataEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OfflineProgramDataEntity>() {
    /**
     * Indices 0 to 2 follow this order and must stay aligned with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("programCard", "programPageContent", "medias")

    private val programCardAdapter: JsonAdapter<CardEntity> = moshi.adapter<CardEntity>(
        CardEntity::class.java,
        emptySet(),
        "programCard",
    )

    private val programPageContentAdapter:
            JsonAdapter<SimplePageContentEntity?> =
        moshi.adapter<SimplePageContentEntity>(
            SimplePageContentEntity::class.java,
            emptySet(),
            "programPageContent",
        )

    /**
     * Types.newParameterizedType builds List<OfflineProgramMediaDataEntity> at runtime, because a
     * class literal alone would lose the element type and Moshi could not choose the element
     * adapter.
     */
    private val mediasAdapter:
            JsonAdapter<List<OfflineProgramMediaDataEntity>> =
        moshi.adapter<List<OfflineProgramMediaDataEntity>>(
            Types.newParameterizedType(
                List::class.java,
                OfflineProgramMediaDataEntity::class.java,
            ),
            emptySet(),
            "medias",
        )

    override fun fromJson(reader: JsonReader): OfflineProgramDataEntity {
        var programCard: CardEntity? = null
        var programPageContent: SimplePageContentEntity? = null
        var medias: List<OfflineProgramMediaDataEntity>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> programCard = programCardAdapter.fromJson(reader) ?: throw Util.unexpectedNull("programCard",
                        "programCard", reader)
                // There is no null check, so a null result is kept as the page content.
                1 -> programPageContent = programPageContentAdapter.fromJson(reader)
                // An empty array yields an empty list and is accepted, and only null or absent
                // medias fail; for {"programCard":{...},"medias":[]} the result has no media
                // entries and null page content.
                2 -> medias = mediasAdapter.fromJson(reader) ?: throw Util.unexpectedNull("medias", "medias", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OfflineProgramDataEntity(
            programCard = programCard ?: throw Util.missingProperty("programCard", "programCard",
                    reader),
            programPageContent = programPageContent,
            medias = medias ?: throw Util.missingProperty("medias", "medias", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: OfflineProgramDataEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("programCard")
        programCardAdapter.toJson(writer, value_.programCard)
        writer.name("programPageContent")
        // programPageContent may be null here and is passed to the adapter unchanged.
        programPageContentAdapter.toJson(writer, value_.programPageContent)
        writer.name("medias")
        mediasAdapter.toJson(writer, value_.medias)
        writer.endObject()
    }

    /**
     * Returns a debug label naming the target type.
     */
    override fun toString(): String = "GeneratedJsonAdapter(OfflineProgramDataEntity)"
}
