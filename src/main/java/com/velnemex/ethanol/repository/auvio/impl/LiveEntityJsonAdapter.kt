/*
 * Reads and writes LiveEntity as a JSON object with Moshi. The constructor looks up one delegate
 * adapter per value type once. fromJson walks the object's keys in any order, matches each against
 * the options table by index, hands the value to the matching delegate, and then builds the
 * entity. toJson writes all fifteen keys in a fixed order. While reading, only scheduledFrom and
 * scheduledTo must be present and non-null.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Keeps no per-call state, so one instance can serve any number of reads and writes.
 */
internal class LiveEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LiveEntity>() {
    /**
     * Each name's position here is its branch number in fromJson, so reordering or inserting a
     * name means renumbering those branches; for example, a key "title" selects index 2 and lands
     * in title.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "externalId", "title", "subtitle", "type", "description", "hasAudioDescriptions",
            "hasMultilingualVersions", "hasSubtitles", "rating", "scheduledFrom", "scheduledTo", "duration",
            "isAdReplacement", "streamId")

    /**
     * Shared by all eight nullable String properties; "id" is only the field name passed to
     * Moshi's lookup, not a limit to that property.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * The boxed Boolean class lets a JSON null come back as null; all four Boolean properties
     * share this adapter.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasAudioDescriptions")

    /**
     * The same String lookup as stringAdapter, used only for the two schedule fields, whose null
     * results fromJson turns into errors.
     */
    private val scheduledStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "scheduledFrom")

    /**
     * The boxed Int lets the adapter yield null for duration.
     */
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "duration")

    /**
     * Duplicate keys are not rejected: a later value simply overwrites the earlier local.
     */
    override fun fromJson(reader: JsonReader): LiveEntity {
        reader.beginObject()
        var id: String? = null
        var externalId: String? = null
        var title: String? = null
        var subtitle: String? = null
        var type: String? = null
        var description: String? = null
        var hasAudioDescriptions: Boolean? = null
        var hasMultilingualVersions: Boolean? = null
        var hasSubtitles: Boolean? = null
        var rating: String? = null
        var scheduledFrom: String? = null
        var scheduledTo: String? = null
        var duration: Int? = null
        var isAdReplacement: Boolean? = null
        var streamId: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown property: skip its name and value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader)
                1 -> externalId = stringAdapter.fromJson(reader)
                2 -> title = stringAdapter.fromJson(reader)
                3 -> subtitle = stringAdapter.fromJson(reader)
                4 -> type = stringAdapter.fromJson(reader)
                5 -> description = stringAdapter.fromJson(reader)
                6 -> hasAudioDescriptions = booleanAdapter.fromJson(reader)
                7 -> hasMultilingualVersions = booleanAdapter.fromJson(reader)
                8 -> hasSubtitles = booleanAdapter.fromJson(reader)
                9 -> rating = stringAdapter.fromJson(reader)
                // An explicit JSON null here throws unexpectedNull at once, whereas an absent key
                // leaves the local null and fails later as a missing property.
                10 -> scheduledFrom = scheduledStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scheduledFrom", "scheduledFrom", reader)
                11 -> scheduledTo = scheduledStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scheduledTo", "scheduledTo", reader)
                12 -> duration = integerAdapter.fromJson(reader)
                13 -> isAdReplacement = booleanAdapter.fromJson(reader)
                14 -> streamId = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // The entity is built only after endObject, so the whole object has been consumed even
        // when a missing schedule field then throws missingProperty.
        return LiveEntity(
            id = id,
            externalId = externalId,
            title = title,
            subtitle = subtitle,
            type = type,
            description = description,
            hasAudioDescriptions = hasAudioDescriptions,
            hasMultilingualVersions = hasMultilingualVersions,
            hasSubtitles = hasSubtitles,
            rating = rating,
            scheduledFrom = scheduledFrom ?: throw Util.missingProperty("scheduledFrom", "scheduledFrom", reader),
            scheduledTo = scheduledTo ?: throw Util.missingProperty("scheduledTo", "scheduledTo", reader),
            duration = duration,
            isAdReplacement = isAdReplacement,
            streamId = streamId,
        )
    }

    /**
     * Writes every property in the options order, null ones included; the writer's serializeNulls
     * setting decides whether nulls appear in the output.
     */
    override fun toJson(writer: JsonWriter, value: LiveEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("externalId")
        stringAdapter.toJson(writer, value.externalId)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value.subtitle)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("hasAudioDescriptions")
        booleanAdapter.toJson(writer, value.hasAudioDescriptions)
        writer.name("hasMultilingualVersions")
        booleanAdapter.toJson(writer, value.hasMultilingualVersions)
        writer.name("hasSubtitles")
        booleanAdapter.toJson(writer, value.hasSubtitles)
        writer.name("rating")
        stringAdapter.toJson(writer, value.rating)
        writer.name("scheduledFrom")
        scheduledStringAdapter.toJson(writer, value.scheduledFrom)
        writer.name("scheduledTo")
        scheduledStringAdapter.toJson(writer, value.scheduledTo)
        writer.name("duration")
        integerAdapter.toJson(writer, value.duration)
        writer.name("isAdReplacement")
        booleanAdapter.toJson(writer, value.isAdReplacement)
        writer.name("streamId")
        stringAdapter.toJson(writer, value.streamId)
        writer.endObject()
    }

    /**
     * Labels the adapter for debugging; 32 is only the builder's initial capacity.
     */
    override fun toString(): String =
        buildString(32) {
            append("GeneratedJsonAdapter(")
            append("LiveEntity")
            append(')')
        }
}
