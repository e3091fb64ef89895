/*
 * Reads and writes PlaybackProgramEntity as a flat JSON object of eighteen keys, using one field
 * adapter per value type: required strings, optional strings, an optional illustration object and
 * an optional boxed duration. fromJson gathers values into locals in any key order, then checks
 * after the loop that resourceType, id, pathTitle and title were all present; toJson writes every
 * key in the order of the options list.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlaybackProgramEntityJsonAdapter(moshi: Moshi) : JsonAdapter<PlaybackProgramEntity>() {

    /**
     * The position of each key here is the index selectName returns, and the when branches in
     * fromJson depend on exactly this order, so inserting a key shifts every later branch.
     */
    private val options = JsonReader.Options.of(
        "resourceType",
        "id",
        "assetId",
        "description",
        "subtitle",
        "path",
        "type",
        "pathTitle",
        "title",
        "illustration",
        "publishedFrom",
        "publishedTo",
        "scheduledFrom",
        "scheduledTo",
        "duration",
        "rating",
        "channelLabel",
        "categoryLabel",
    )
    /**
     * This one String adapter also reads id, pathTitle and title; the name argument only labels
     * errors if Moshi cannot build the adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "resourceType")
    /**
     * Same String type as above but declared nullable and used without a null check, covering the
     * twelve optional text keys.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "assetId")
    /**
     * illustration is read without a null check, so it stays null when the key is absent.
     */
    private val illustrationAdapter: JsonAdapter<ImageEntity?> = moshi.adapter(ImageEntity::class.java, emptySet(), "illustration")
    /**
     * javaObjectType requests the boxed Integer rather than the primitive int, which lets duration
     * be null.
     */
    private val durationAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "duration")

    override fun fromJson(reader: JsonReader): PlaybackProgramEntity? {
        // Every local starts null; after the loop only the four required ones are checked, and the
        // rest are passed through as they are.
        var resourceType: String? = null
        var id: String? = null
        var assetId: String? = null
        var description: String? = null
        var subtitle: String? = null
        var path: String? = null
        var type: String? = null
        var pathTitle: String? = null
        var title: String? = null
        var illustration: ImageEntity? = null
        var publishedFrom: String? = null
        var publishedTo: String? = null
        var scheduledFrom: String? = null
        var scheduledTo: String? = null
        var duration: Int? = null
        var rating: String? = null
        var channelLabel: String? = null
        var categoryLabel: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // A required key holding null fails while that key is being read, so {"id":null}
                // stops parsing at id instead of at the end.
                0 -> resourceType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resourceType", "resourceType", reader)
                1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                2 -> assetId = nullableStringAdapter.fromJson(reader)
                3 -> description = nullableStringAdapter.fromJson(reader)
                4 -> subtitle = nullableStringAdapter.fromJson(reader)
                5 -> path = nullableStringAdapter.fromJson(reader)
                6 -> type = nullableStringAdapter.fromJson(reader)
                7 -> pathTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pathTitle", "pathTitle", reader)
                8 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                9 -> illustration = illustrationAdapter.fromJson(reader)
                10 -> publishedFrom = nullableStringAdapter.fromJson(reader)
                11 -> publishedTo = nullableStringAdapter.fromJson(reader)
                12 -> scheduledFrom = nullableStringAdapter.fromJson(reader)
                13 -> scheduledTo = nullableStringAdapter.fromJson(reader)
                14 -> duration = durationAdapter.fromJson(reader)
                15 -> rating = nullableStringAdapter.fromJson(reader)
                16 -> channelLabel = nullableStringAdapter.fromJson(reader)
                17 -> categoryLabel = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // Example: an object with resourceType, id and title but no pathTitle gets through the
        // loop and then throws missingProperty for pathTitle here.
        return PlaybackProgramEntity(
            resourceType = resourceType ?: throw Util.missingProperty("resourceType", "resourceType", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            assetId = assetId,
            description = description,
            subtitle = subtitle,
            path = path,
            type = type,
            pathTitle = pathTitle ?: throw Util.missingProperty("pathTitle", "pathTitle", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            illustration = illustration,
            publishedFrom = publishedFrom,
            publishedTo = publishedTo,
            scheduledFrom = scheduledFrom,
            scheduledTo = scheduledTo,
            duration = duration,
            rating = rating,
            channelLabel = channelLabel,
            categoryLabel = categoryLabel,
        )
    }

    /**
     * Each of the eighteen keys is named even when its value is null; how a null is written is
     * left to the field adapter and the writer.
     */
    override fun toJson(writer: JsonWriter, entity: PlaybackProgramEntity?) {
        // Only a null entity itself is refused; callers that need to write a null must wrap this
        // adapter with nullSafe.
        if (entity == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("resourceType")
        stringAdapter.toJson(writer, entity.resourceType)
        writer.name("id")
        stringAdapter.toJson(writer, entity.id)
        writer.name("assetId")
        nullableStringAdapter.toJson(writer, entity.assetId)
        writer.name("description")
        nullableStringAdapter.toJson(writer, entity.description)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, entity.subtitle)
        writer.name("path")
        nullableStringAdapter.toJson(writer, entity.path)
        writer.name("type")
        nullableStringAdapter.toJson(writer, entity.type)
        writer.name("pathTitle")
        stringAdapter.toJson(writer, entity.pathTitle)
        writer.name("title")
        stringAdapter.toJson(writer, entity.title)
        writer.name("illustration")
        illustrationAdapter.toJson(writer, entity.illustration)
        writer.name("publishedFrom")
        nullableStringAdapter.toJson(writer, entity.publishedFrom)
        writer.name("publishedTo")
        nullableStringAdapter.toJson(writer, entity.publishedTo)
        writer.name("scheduledFrom")
        nullableStringAdapter.toJson(writer, entity.scheduledFrom)
        writer.name("scheduledTo")
        nullableStringAdapter.toJson(writer, entity.scheduledTo)
        writer.name("duration")
        durationAdapter.toJson(writer, entity.duration)
        writer.name("rating")
        nullableStringAdapter.toJson(writer, entity.rating)
        writer.name("channelLabel")
        nullableStringAdapter.toJson(writer, entity.channelLabel)
        writer.name("categoryLabel")
        nullableStringAdapter.toJson(writer, entity.categoryLabel)
        writer.endObject()
    }

    /**
     * The type name is a constant, so this always returns
     * GeneratedJsonAdapter(PlaybackProgramEntity).
     */
    override fun toString(): String = "GeneratedJsonAdapter(${"PlaybackProgramEntity"})"
}
