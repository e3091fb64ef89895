/*
 * Converts OfflineProgramMediaDataEntity to and from JSON objects through Moshi. The constructor
 * fetches one delegate adapter per field, and each field's value is routed through its delegate.
 * fromJson gathers fields in any order into local nullables and checks the required card and
 * pageContent only after the object closes. toJson writes all four keys in a fixed order.
 */
package com.velnemex.ethanol.repository.auvio.impl

import card.CardEntity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class OfflineProgramMediaDataEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OfflineProgramMediaDataEntity>() {

    /**
     * Each name's position in this list is the index selectName returns, and the when branches in
     * fromJson depend on it: 0 card, 1 pageContent, 2 meta, 3 seasonDetails.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "card", "pageContent", "meta", "seasonDetails"
    )
    private val cardAdapter: JsonAdapter<CardEntity> = moshi.adapter(CardEntity::class.java,
        emptySet(), "card"
    )
    private val pageContentAdapter: JsonAdapter<VideoPageContentEntity> =
        moshi.adapter(VideoPageContentEntity::class.java, emptySet(), "pageContent")
    private val metaAdapter: JsonAdapter<MetadataEntity> = moshi.adapter(MetadataEntity::class.java,
        emptySet(), "meta"
    )
    private val seasonDetailsAdapter: JsonAdapter<OfflineSeasonDetailsEntity> =
        moshi.adapter(OfflineSeasonDetailsEntity::class.java, emptySet(), "seasonDetails")

    override fun fromJson(reader: JsonReader): OfflineProgramMediaDataEntity {
        var card: CardEntity? = null
        var pageContent: VideoPageContentEntity? = null
        var meta: MetadataEntity? = null
        var seasonDetails: OfflineSeasonDetailsEntity? = null

        reader.beginObject()
        // A key that appears twice overwrites the earlier value, so the last occurrence wins; keys
        // not in options are skipped along with their values.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for card throws at once, while an absent card is
                    // caught only after the loop.
                    card = cardAdapter.fromJson(reader) ?: throw Util.unexpectedNull("card",
                        "card", reader
                    )
                }
                1 -> {
                    pageContent = pageContentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageContent",
                        "pageContent", reader
                    )
                }
                // meta and seasonDetails stay null when they are absent or given as JSON null.
                2 -> meta = metaAdapter.fromJson(reader)
                3 -> seasonDetails = seasonDetailsAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // Example: an object holding only pageContent gets through the loop but throws here
        // because card never arrived.
        val requiredCard = card ?: throw Util.missingProperty("card", "card", reader)
        val requiredPageContent = pageContent ?: throw Util.missingProperty("pageContent", "pageContent", reader)

        return OfflineProgramMediaDataEntity(
            requiredCard,
            requiredPageContent,
            meta,
            seasonDetails
        )
    }

    override fun toJson(writer: JsonWriter, value: OfflineProgramMediaDataEntity?) {
        // Only the entity itself must be non-null; a null meta or seasonDetails inside it is still
        // handed to its adapter.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("card")
        cardAdapter.toJson(writer, value.card)
        writer.name("pageContent")
        pageContentAdapter.toJson(writer, value.pageContent)
        writer.name("meta")
        metaAdapter.toJson(writer, value.meta)
        writer.name("seasonDetails")
        seasonDetailsAdapter.toJson(writer, value.seasonDetails)
        writer.endObject()
    }

    /**
     * The capacity argument only sizes the builder; the resulting text is the same for any value.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("OfflineProgramMediaDataEntity").append(')')
    }
}
