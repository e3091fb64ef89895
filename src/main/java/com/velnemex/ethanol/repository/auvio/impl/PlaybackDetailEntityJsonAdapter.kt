/*
 * Converts playback detail objects between JSON and PlaybackDetailEntity. fromJson walks the
 * object once, storing each known key in a nullable local and skipping unknown ones. id is the
 * only key that must be present and non-null, and isAdReplacement may be absent but not null. A
 * bit mask records whether isAdReplacement appeared. If it did, the entity is built directly.
 * Otherwise, a constructor found by reflection takes the mask and applies the property's declared
 * default, and that constructor is kept in constructorCache for later calls. toJson writes all 29
 * keys in the order listed in options.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.velnemex.ethanol.repository.auvio.data.Member
import java.lang.reflect.Constructor

@Suppress("unused")
class PlaybackDetailEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlaybackDetailEntity>() {
    /**
     * Position in this list is what selectName returns, so index 27 is isAdReplacement and matches
     * bit 27 in mask0. Inserting a name shifts every later branch and that bit.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "assetId",
            "type",
            "title",
            "subtitle",
            "description",
            "shortDescription",
            "publishedFrom",
            "publishedTo",
            "scheduledFrom",
            "scheduledTo",
            "channel",
            "category",
            "duration",
            "rating",
            "hasAudioDescriptions",
            "hasMultilingualVersions",
            "hasSubtitles",
            "tags",
            "casting",
            "logo",
            "background",
            "geoloc",
            "program",
            "next",
            "previous",
            "products",
            "isAdReplacement",
            "streamId",
        )

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * One adapter serves all 12 nullable string keys, from assetId through streamId. The name
     * argument says assetId, but the adapter is reused for every string key.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "assetId")

    private val channelAdapter: JsonAdapter<ChannelEntity> = moshi.adapter(ChannelEntity::class.java, emptySet(), "channel")

    private val categoryAdapter: JsonAdapter<CategoryEntity?> = moshi.adapter(CategoryEntity::class.java, emptySet(), "category")

    /**
     * The boxed Integer type gives Moshi's null-tolerant adapter, so a JSON null yields null
     * instead of an error.
     */
    private val durationAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "duration")

    /**
     * Shared by the three has* flags. It is boxed like durationAdapter, so each flag can be null.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasAudioDescriptions")

    /**
     * Each tag element is decoded by the adapter Moshi resolves for TagEntity.
     */
    private val tagsAdapter: JsonAdapter<List<TagEntity>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, TagEntity::class.java),
            emptySet(),
            "tags",
        )

    private val castingAdapter: JsonAdapter<List<Member>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Member::class.java),
            emptySet(),
            "casting",
        )

    private val logoAdapter: JsonAdapter<LogoEntity> = moshi.adapter(LogoEntity::class.java, emptySet(), "logo")

    private val backgroundAdapter: JsonAdapter<ImageEntity?> = moshi.adapter(ImageEntity::class.java, emptySet(), "background")

    private val geolocAdapter: JsonAdapter<GeolocEntity> = moshi.adapter(GeolocEntity::class.java, emptySet(), "geoloc")

    private val programAdapter: JsonAdapter<PlaybackProgramEntity?> = moshi.adapter(PlaybackProgramEntity::class.java, emptySet(), "program")

    private val productsAdapter: JsonAdapter<List<ProductEntity>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ProductEntity::class.java),
            emptySet(),
            "products",
        )

    /**
     * The primitive boolean type matches isAdReplacement, the only property besides id that cannot
     * end up null.
     */
    private val isAdReplacementAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isAdReplacement")

    @Volatile
    private var constructorCache: Constructor<PlaybackDetailEntity>? = null

    override fun fromJson(reader: JsonReader): PlaybackDetailEntity {
        var id: String? = null
        var assetId: String? = null
        var type: String? = null
        var title: String? = null
        var subtitle: String? = null
        var description: String? = null
        var shortDescription: String? = null
        var publishedFrom: String? = null
        var publishedTo: String? = null
        var scheduledFrom: String? = null
        var scheduledTo: String? = null
        var channel: ChannelEntity? = null
        var category: CategoryEntity? = null
        var duration: Int? = null
        var rating: String? = null
        var hasAudioDescriptions: Boolean? = null
        var hasMultilingualVersions: Boolean? = null
        var hasSubtitles: Boolean? = null
        var tags: List<TagEntity>? = null
        var casting: List<Member>? = null
        var logo: LogoEntity? = null
        var background: ImageEntity? = null
        var geoloc: GeolocEntity? = null
        var program: PlaybackProgramEntity? = null
        var next: PlaybackProgramEntity? = null
        var previous: PlaybackProgramEntity? = null
        var products: List<ProductEntity>? = null
        // This starting value only gives the local a value. When the key is absent, the mask path
        // ignores it and the entity's own default applies.
        var isAdReplacement: Boolean? = false
        var streamId: String? = null
        // All 32 bits start set. Bit 27 is cleared only once isAdReplacement is read, so -1 after
        // the loop means that key was missing.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // id may appear anywhere in the object, but a JSON null throws here. Absence is
                // checked only after endObject.
                0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)

                // Optional keys keep whatever the adapter returns, including null, and a repeated
                // key overwrites the earlier value.
                1 -> assetId = stringAdapter.fromJson(reader)

                2 -> type = stringAdapter.fromJson(reader)

                3 -> title = stringAdapter.fromJson(reader)

                4 -> subtitle = stringAdapter.fromJson(reader)

                5 -> description = stringAdapter.fromJson(reader)

                6 -> shortDescription = stringAdapter.fromJson(reader)

                7 -> publishedFrom = stringAdapter.fromJson(reader)

                8 -> publishedTo = stringAdapter.fromJson(reader)

                9 -> scheduledFrom = stringAdapter.fromJson(reader)

                10 -> scheduledTo = stringAdapter.fromJson(reader)

                11 -> channel = channelAdapter.fromJson(reader)

                12 -> category = categoryAdapter.fromJson(reader)

                // duration is stored as read, with no range check, and stays null when the key is
                // absent.
                13 -> duration = durationAdapter.fromJson(reader)

                14 -> rating = stringAdapter.fromJson(reader)

                15 -> hasAudioDescriptions = booleanAdapter.fromJson(reader)

                16 -> hasMultilingualVersions = booleanAdapter.fromJson(reader)

                17 -> hasSubtitles = booleanAdapter.fromJson(reader)

                18 -> tags = tagsAdapter.fromJson(reader)

                19 -> casting = castingAdapter.fromJson(reader)

                20 -> logo = logoAdapter.fromJson(reader)

                21 -> background = backgroundAdapter.fromJson(reader)

                22 -> geoloc = geolocAdapter.fromJson(reader)

                23 -> program = programAdapter.fromJson(reader)

                // next and previous reuse programAdapter because, like program, they decode
                // PlaybackProgramEntity.
                24 -> next = programAdapter.fromJson(reader)

                25 -> previous = programAdapter.fromJson(reader)

                26 -> products = productsAdapter.fromJson(reader)

                27 -> {
                    // Reading the key clears bit 27 even when the value equals the default. A JSON
                    // null throws instead of falling back to the default.
                    isAdReplacement = isAdReplacementAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAdReplacement", "isAdReplacement", reader)
                    // $unsafe$mask0 &= ~(1 << 27);
                    mask0 = mask0 and 0xf7ffffff.toInt()
                }

                28 -> streamId = stringAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // As with other unknown keys, both the name and its entire value must be
                    // skipped to keep the reader aligned.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the reader sits after this object before any missing key
        // is reported.
        reader.endObject()

        // 0xf7ffffff is -1 with bit 27 cleared. For example, {"id":"a","isAdReplacement":true}
        // leaves mask0 at that value and takes this direct path, while {"id":"a"} leaves -1 and
        // takes the else branch.
        return if (mask0 == 0xf7ffffff.toInt()) {
            // isAdReplacement was read on this path, so the cast from Boolean? cannot fail.
            PlaybackDetailEntity(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                assetId = assetId,
                type = type,
                title = title,
                subtitle = subtitle,
                description = description,
                shortDescription = shortDescription,
                publishedFrom = publishedFrom,
                publishedTo = publishedTo,
                scheduledFrom = scheduledFrom,
                scheduledTo = scheduledTo,
                channel = channel,
                category = category,
                duration = duration,
                rating = rating,
                hasAudioDescriptions = hasAudioDescriptions,
                hasMultilingualVersions = hasMultilingualVersions,
                hasSubtitles = hasSubtitles,
                tags = tags,
                casting = casting,
                logo = logo,
                background = background,
                geoloc = geoloc,
                program = program,
                next = next,
                previous = previous,
                products = products,
                isAdReplacement = isAdReplacement as Boolean,
                streamId = streamId,
            )
        } else {
            // The lookup lists the 29 parameter types in declaration order, then an Int for the
            // mask and the marker class. Any change to the entity's constructor must be mirrored
            // here, or getDeclaredConstructor throws NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructor =
                constructorCache ?: PlaybackDetailEntity::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    ChannelEntity::class.java,
                    CategoryEntity::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    List::class.java,
                    List::class.java,
                    LogoEntity::class.java,
                    ImageEntity::class.java,
                    GeolocEntity::class.java,
                    PlaybackProgramEntity::class.java,
                    PlaybackProgramEntity::class.java,
                    PlaybackProgramEntity::class.java,
                    List::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorCache = it }
            // Arguments follow the same order. mask0 tells the constructor which parameters to
            // replace with their declared defaults, and null fills the marker slot. The id check
            // still runs before the call.
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                assetId,
                type,
                title,
                subtitle,
                description,
                shortDescription,
                publishedFrom,
                publishedTo,
                scheduledFrom,
                scheduledTo,
                channel,
                category,
                duration,
                rating,
                hasAudioDescriptions,
                hasMultilingualVersions,
                hasSubtitles,
                tags,
                casting,
                logo,
                background,
                geoloc,
                program,
                next,
                previous,
                products,
                isAdReplacement,
                streamId,
                mask0,
                /* DefaultConstructorMarker= */ null,
            )
        }
    }

    /**
     * Every key is handed to the writer, including null ones. Whether null entries reach the
     * output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: PlaybackDetailEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("assetId")
        stringAdapter.toJson(writer, value.assetId)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value.subtitle)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("shortDescription")
        stringAdapter.toJson(writer, value.shortDescription)
        writer.name("publishedFrom")
        stringAdapter.toJson(writer, value.publishedFrom)
        writer.name("publishedTo")
        stringAdapter.toJson(writer, value.publishedTo)
        writer.name("scheduledFrom")
        stringAdapter.toJson(writer, value.scheduledFrom)
        writer.name("scheduledTo")
        stringAdapter.toJson(writer, value.scheduledTo)
        writer.name("channel")
        channelAdapter.toJson(writer, value.channel)
        writer.name("category")
        categoryAdapter.toJson(writer, value.category)
        writer.name("duration")
        durationAdapter.toJson(writer, value.duration)
        writer.name("rating")
        stringAdapter.toJson(writer, value.rating)
        writer.name("hasAudioDescriptions")
        booleanAdapter.toJson(writer, value.hasAudioDescriptions)
        writer.name("hasMultilingualVersions")
        booleanAdapter.toJson(writer, value.hasMultilingualVersions)
        writer.name("hasSubtitles")
        booleanAdapter.toJson(writer, value.hasSubtitles)
        writer.name("tags")
        tagsAdapter.toJson(writer, value.tags)
        writer.name("casting")
        castingAdapter.toJson(writer, value.casting)
        writer.name("logo")
        logoAdapter.toJson(writer, value.logo)
        writer.name("background")
        backgroundAdapter.toJson(writer, value.background)
        writer.name("geoloc")
        geolocAdapter.toJson(writer, value.geoloc)
        writer.name("program")
        programAdapter.toJson(writer, value.program)
        writer.name("next")
        programAdapter.toJson(writer, value.next)
        writer.name("previous")
        programAdapter.toJson(writer, value.previous)
        writer.name("products")
        productsAdapter.toJson(writer, value.products)
        writer.name("isAdReplacement")
        isAdReplacementAdapter.toJson(writer, value.isAdReplacement)
        writer.name("streamId")
        stringAdapter.toJson(writer, value.streamId)
        writer.endObject()
    }

    /**
     * Names the target type, so instances can be told apart when printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(${"PlaybackDetailEntity"}" + ")"
}
