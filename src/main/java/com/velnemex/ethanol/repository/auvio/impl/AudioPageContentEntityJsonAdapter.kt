/*
 * Maps AudioPageContentEntity to and from a JSON object with twenty named properties. The object
 * mixes twelve optional ones, which accept JSON null and stay null when absent, with eight
 * required ones: subtitle, description, duration, the three has* flags, tags and casting. fromJson
 * collects every value into a nullable local keyed by the options index, then enforces the
 * required ones when it builds the entity. Nested objects and lists are delegated to adapters
 * resolved once from the Moshi instance. toJson writes all twenty names in options order.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.velnemex.ethanol.repository.auvio.data.Member

class AudioPageContentEntityJsonAdapter(moshi: Moshi) : JsonAdapter<AudioPageContentEntity>() {
    /**
     * selectName returns indices 0 to 19 in this order, so inserting or moving a name shifts every
     * branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "pageType", "title", "subtitle", "description", "publishedFrom", "publishedTo", "releaseDate",
        "background", "channel", "category", "duration", "program", "rating", "hasAudioDescriptions",
        "hasMultilingualVersions", "hasSubtitles", "tags", "casting", "logo"
    )
    /**
     * Backs the optional strings (id, pageType, title, the three dates and rating). Their values
     * are stored without a null check, so a JSON null or an absent key leaves the property null.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * This is the same String adapter type as stringAdapter; the difference lies in how callers
     * treat its result, which is null-checked for subtitle and description so that a JSON null
     * throws.
     */
    private val nonNullStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "subtitle")
    private val imageAdapter: JsonAdapter<ImageEntity?> = moshi.adapter(ImageEntity::class.java, emptySet(), "background")
    private val channelAdapter: JsonAdapter<ChannelEntity?> = moshi.adapter(ChannelEntity::class.java, emptySet(), "channel")
    private val categoryAdapter: JsonAdapter<CategoryEntity?> = moshi.adapter(CategoryEntity::class.java, emptySet(), "category")
    /**
     * The primitive Int adapter reads through nextInt, so a fractional value such as 12.5 or a
     * number beyond Int range fails instead of being truncated.
     */
    private val durationAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "duration")
    private val programAdapter: JsonAdapter<WidgetProgramItemEntity?> =
        moshi.adapter(WidgetProgramItemEntity::class.java, emptySet(), "program")
    /**
     * Shared by all three has* flags. Each flag is required, so a missing flag or a null one fails
     * even though the others are present.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "hasAudioDescriptions")
    /**
     * Built with Types.newParameterizedType so that Moshi resolves an element adapter for
     * TagEntity. An empty array is accepted but null is not.
     */
    private val tagsAdapter: JsonAdapter<List<TagEntity>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TagEntity::class.java), emptySet(), "tags")
    /**
     * The declared result type is nullable, but fromJson still null-checks it, so casting is
     * required just like tags.
     */
    private val castingAdapter: JsonAdapter<List<Member>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Member::class.java), emptySet(), "casting")
    private val logoAdapter: JsonAdapter<LogoEntity?> = moshi.adapter(LogoEntity::class.java, emptySet(), "logo")

    /**
     * Each local starts null, meaning "not seen yet". For optional properties a JSON null and a
     * missing key therefore give the same result.
     */
    override fun fromJson(reader: JsonReader): AudioPageContentEntity {
        reader.beginObject()
        var id: String? = null
        var pageType: String? = null
        var title: String? = null
        var subtitle: String? = null
        var description: String? = null
        var publishedFrom: String? = null
        var publishedTo: String? = null
        var releaseDate: String? = null
        var background: ImageEntity? = null
        var channel: ChannelEntity? = null
        var category: CategoryEntity? = null
        var duration: Int? = null
        var program: WidgetProgramItemEntity? = null
        var rating: String? = null
        var hasAudioDescriptions: Boolean? = null
        var hasMultilingualVersions: Boolean? = null
        var hasSubtitles: Boolean? = null
        var tags: List<TagEntity>? = null
        var casting: List<Member>? = null
        var logo: LogoEntity? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No null check applies on optional branches, so a later null for a duplicate key
                // overwrites an earlier non-null value.
                0 -> id = stringAdapter.fromJson(reader)
                1 -> pageType = stringAdapter.fromJson(reader)
                2 -> title = stringAdapter.fromJson(reader)
                // An explicit null fails here with the JSON path in the message. A missing
                // subtitle is only detected after endObject.
                3 -> subtitle = nonNullStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subtitle", "subtitle", reader)
                4 -> description = nonNullStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                5 -> publishedFrom = stringAdapter.fromJson(reader)
                6 -> publishedTo = stringAdapter.fromJson(reader)
                7 -> releaseDate = stringAdapter.fromJson(reader)
                8 -> background = imageAdapter.fromJson(reader)
                9 -> channel = channelAdapter.fromJson(reader)
                10 -> category = categoryAdapter.fromJson(reader)
                // The Elvis guard mainly satisfies the Int? local. The primitive adapter itself
                // fails on a JSON null.
                11 -> duration = durationAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("duration", "duration", reader)
                12 -> program = programAdapter.fromJson(reader)
                13 -> rating = stringAdapter.fromJson(reader)
                14 -> hasAudioDescriptions = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("hasAudioDescriptions", "hasAudioDescriptions", reader)
                15 -> hasMultilingualVersions = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("hasMultilingualVersions", "hasMultilingualVersions", reader)
                16 -> hasSubtitles = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("hasSubtitles", "hasSubtitles", reader)
                17 -> tags = tagsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags", reader)
                18 -> casting = castingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("casting", "casting", reader)
                19 -> logo = logoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Eight required checks run in constructor-argument order, so when several keys are
        // absent, the first failing one reported is subtitle before description, duration and so
        // on.
        return AudioPageContentEntity(
            id = id,
            pageType = pageType,
            title = title,
            subtitle = subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader),
            description = description ?: throw Util.missingProperty("description", "description", reader),
            publishedFrom = publishedFrom,
            publishedTo = publishedTo,
            releaseDate = releaseDate,
            background = background,
            channel = channel,
            category = category,
            duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
            program = program,
            rating = rating,
            hasAudioDescriptions = hasAudioDescriptions
                ?: throw Util.missingProperty("hasAudioDescriptions", "hasAudioDescriptions", reader),
            hasMultilingualVersions = hasMultilingualVersions
                ?: throw Util.missingProperty("hasMultilingualVersions", "hasMultilingualVersions", reader),
            hasSubtitles = hasSubtitles ?: throw Util.missingProperty("hasSubtitles", "hasSubtitles", reader),
            tags = tags ?: throw Util.missingProperty("tags", "tags", reader),
            casting = casting ?: throw Util.missingProperty("casting", "casting", reader),
            logo = logo
        )
    }

    /**
     * Names are written in the same order as options, and every property is written, including
     * those that are null; nullable ones are handed to their adapters as null.
     */
    override fun toJson(writer: JsonWriter, entity: AudioPageContentEntity?) {
        if (entity == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, entity.id)
        writer.name("pageType")
        stringAdapter.toJson(writer, entity.pageType)
        writer.name("title")
        stringAdapter.toJson(writer, entity.title)
        writer.name("subtitle")
        nonNullStringAdapter.toJson(writer, entity.subtitle)
        writer.name("description")
        nonNullStringAdapter.toJson(writer, entity.description)
        writer.name("publishedFrom")
        stringAdapter.toJson(writer, entity.publishedFrom)
        writer.name("publishedTo")
        stringAdapter.toJson(writer, entity.publishedTo)
        writer.name("releaseDate")
        stringAdapter.toJson(writer, entity.releaseDate)
        writer.name("background")
        imageAdapter.toJson(writer, entity.background)
        writer.name("channel")
        channelAdapter.toJson(writer, entity.channel)
        writer.name("category")
        categoryAdapter.toJson(writer, entity.category)
        writer.name("duration")
        durationAdapter.toJson(writer, entity.duration)
        writer.name("program")
        programAdapter.toJson(writer, entity.program)
        writer.name("rating")
        stringAdapter.toJson(writer, entity.rating)
        writer.name("hasAudioDescriptions")
        booleanAdapter.toJson(writer, entity.hasAudioDescriptions)
        writer.name("hasMultilingualVersions")
        booleanAdapter.toJson(writer, entity.hasMultilingualVersions)
        writer.name("hasSubtitles")
        booleanAdapter.toJson(writer, entity.hasSubtitles)
        writer.name("tags")
        tagsAdapter.toJson(writer, entity.tags)
        writer.name("casting")
        castingAdapter.toJson(writer, entity.casting)
        writer.name("logo")
        logoAdapter.toJson(writer, entity.logo)
        writer.endObject()
    }

    /**
     * The capacity 44 is the exact length: a 21-character prefix, 22 for "AudioPageContentEntity"
     * and the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("AudioPageContentEntity").append(')')
    }
}
