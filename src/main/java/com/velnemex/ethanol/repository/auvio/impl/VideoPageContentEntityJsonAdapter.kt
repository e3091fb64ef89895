/*
 * Maps VideoPageContentEntity to and from a JSON object with 22 keys, each named by a constant in
 * the companion object and listed in options. fromJson reads every key into a nullable local,
 * choosing the branch by the index that selectName returns, and builds the entity only after
 * endObject; at that point nine properties are required and the rest may stay null. One String
 * adapter serves seven string keys and one primitive boolean adapter serves the three has-flags,
 * while each other adapter backs a single key. toJson writes all 22 keys in the same order as
 * options.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.velnemex.ethanol.repository.auvio.data.Member

class VideoPageContentEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VideoPageContentEntity>() {

    /**
     * The position of each name here is the index that fromJson matches on, from 0 for id to 21
     * for products. Inserting or reordering a name shifts every later branch of the when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        ID_NAME,
        PAGE_TYPE_NAME,
        TITLE_NAME,
        SUBTITLE_NAME,
        DESCRIPTION_NAME,
        PUBLISHED_FROM_NAME,
        PUBLISHED_TO_NAME,
        RELEASE_DATE_NAME,
        BACKGROUND_NAME,
        CHANNEL_NAME,
        CATEGORY_NAME,
        DURATION_NAME,
        RATING_NAME,
        AUDIO_DESCRIPTIONS_NAME,
        MULTILINGUAL_NAME,
        PROGRAM_NAME,
        SUBTITLES_NAME,
        TAGS_NAME,
        CASTING_NAME,
        LOGO_NAME,
        IS_PREMIUM_NAME,
        PRODUCTS_NAME,
    )

    /**
     * Shared by id, pageType, title, publishedFrom, publishedTo, releaseDate and rating; the id
     * name only labels it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), ID_NAME,
    )

    /**
     * Shared by subtitle and description, the two required string keys.
     */
    private val textAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), SUBTITLE_NAME,
    )

    private val backgroundAdapter: JsonAdapter<ImageEntity> = moshi.adapter(
        ImageEntity::class.java, emptySet(), BACKGROUND_NAME,
    )

    private val channelAdapter: JsonAdapter<ChannelEntity> = moshi.adapter(
        ChannelEntity::class.java, emptySet(), CHANNEL_NAME,
    )

    private val categoryAdapter: JsonAdapter<CategoryEntity> = moshi.adapter(
        CategoryEntity::class.java, emptySet(), CATEGORY_NAME,
    )

    /**
     * Requested for the primitive int type; duration is required, so fromJson checks its read
     * result for null.
     */
    private val durationAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), DURATION_NAME,
    )

    /**
     * Shared by hasAudioDescriptions, hasMultilingualVersions and hasSubtitles, all three of which
     * are required.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType, emptySet(), AUDIO_DESCRIPTIONS_NAME,
    )

    private val programAdapter: JsonAdapter<WidgetProgramItemEntity> = moshi.adapter(
        WidgetProgramItemEntity::class.java, emptySet(), PROGRAM_NAME,
    )

    /**
     * Built from a parameterized List<TagEntity> type so that Moshi resolves the element adapter
     * for TagEntity.
     */
    private val tagsAdapter: JsonAdapter<List<TagEntity>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            TagEntity::class.java
        ),
        emptySet(),
        TAGS_NAME,
    )

    /**
     * Same pattern as tagsAdapter, for List<Member>.
     */
    private val castingAdapter: JsonAdapter<List<Member>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Member::class.java
        ),
        emptySet(),
        CASTING_NAME,
    )

    private val logoAdapter: JsonAdapter<LogoEntity> = moshi.adapter(
        LogoEntity::class.java, emptySet(), LOGO_NAME,
    )

    /**
     * Requested with the boxed Boolean class, unlike booleanAdapter. Its result is stored without
     * a null check, so isPremium may be null.
     */
    private val isPremiumAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), IS_PREMIUM_NAME,
    )

    private val productsAdapter: JsonAdapter<List<ProductEntity>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            ProductEntity::class.java
        ),
        emptySet(),
        PRODUCTS_NAME,
    )

    /**
     * Example: an object with every required key except "tags" is read through, leaves tags null
     * and fails at the constructor with missingProperty for tags. The same object with "tags":
     * null fails inside the loop with unexpectedNull instead. A repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): VideoPageContentEntity {
        // Every local starts null so that the constructor call can tell an absent key from a
        // present one.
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
        var rating: String? = null
        var hasAudioDescriptions: Boolean? = null
        var hasMultilingualVersions: Boolean? = null
        var program: WidgetProgramItemEntity? = null
        var hasSubtitles: Boolean? = null
        var tags: List<TagEntity>? = null
        var casting: List<Member>? = null
        var logo: LogoEntity? = null
        var isPremium: Boolean? = null
        var products: List<ProductEntity>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // Optional keys take the adapter result as is. An explicit JSON null leaves the
                // property null, and it can clear an earlier value when a key repeats.
                0 -> id = stringAdapter.fromJson(reader)
                1 -> pageType = stringAdapter.fromJson(reader)
                2 -> title = stringAdapter.fromJson(reader)
                // A required key that holds null fails right away, naming the key, before the rest
                // of the object is read.
                3 -> subtitle = textAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(SUBTITLE_NAME, SUBTITLE_NAME, reader)

                4 -> description = textAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(DESCRIPTION_NAME, DESCRIPTION_NAME, reader)

                5 -> publishedFrom = stringAdapter.fromJson(reader)
                6 -> publishedTo = stringAdapter.fromJson(reader)
                7 -> releaseDate = stringAdapter.fromJson(reader)
                8 -> background = backgroundAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(BACKGROUND_NAME, BACKGROUND_NAME, reader)
                9 -> channel = channelAdapter.fromJson(reader)
                10 -> category = categoryAdapter.fromJson(reader)
                11 -> duration = durationAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(DURATION_NAME, DURATION_NAME, reader)

                12 -> rating = stringAdapter.fromJson(reader)
                13 -> hasAudioDescriptions = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        AUDIO_DESCRIPTIONS_NAME,
                        AUDIO_DESCRIPTIONS_NAME,
                        reader
                    )
                14 -> hasMultilingualVersions = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        MULTILINGUAL_NAME,
                        MULTILINGUAL_NAME,
                        reader
                    )
                15 -> program = programAdapter.fromJson(reader)
                16 -> hasSubtitles = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        SUBTITLES_NAME,
                        SUBTITLES_NAME,
                        reader
                    )
                17 -> tags = tagsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(TAGS_NAME, TAGS_NAME, reader)

                18 -> casting = castingAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(CASTING_NAME, CASTING_NAME, reader)

                19 -> logo = logoAdapter.fromJson(reader)
                20 -> isPremium = isPremiumAdapter.fromJson(reader)
                21 -> products = productsAdapter.fromJson(reader)

                -1 -> {
                    // Extra keys are skipped name and value, so they do not stop the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject comes before the required checks, so a missing property is reported only after
        // the whole object has been consumed.
        reader.endObject()

        // Nine properties here use missingProperty: subtitle, description, background, duration,
        // the three has-flags, tags and casting. The other thirteen pass through even when null.
        return VideoPageContentEntity(
            id = id,
            pageType = pageType,
            title = title,
            subtitle = subtitle ?: throw Util.missingProperty(SUBTITLE_NAME, SUBTITLE_NAME, reader),
            description = description
                ?: throw Util.missingProperty(DESCRIPTION_NAME, DESCRIPTION_NAME, reader),
            publishedFrom = publishedFrom,
            publishedTo = publishedTo,
            releaseDate = releaseDate,
            background = background ?: throw Util.missingProperty(BACKGROUND_NAME, BACKGROUND_NAME, reader),
            channel = channel,
            category = category,
            duration = duration ?: throw Util.missingProperty(DURATION_NAME, DURATION_NAME, reader),
            rating = rating,
            hasAudioDescriptions = hasAudioDescriptions
                ?: throw Util.missingProperty(AUDIO_DESCRIPTIONS_NAME, AUDIO_DESCRIPTIONS_NAME, reader),
            hasMultilingualVersions = hasMultilingualVersions
                ?: throw Util.missingProperty(MULTILINGUAL_NAME, MULTILINGUAL_NAME, reader),
            program = program,
            hasSubtitles = hasSubtitles
                ?: throw Util.missingProperty(SUBTITLES_NAME, SUBTITLES_NAME, reader),
            tags = tags ?: throw Util.missingProperty(TAGS_NAME, TAGS_NAME, reader),
            casting = casting ?: throw Util.missingProperty(CASTING_NAME, CASTING_NAME, reader),
            logo = logo,
            isPremium = isPremium,
            products = products,
        )
    }

    override fun toJson(writer: JsonWriter, entity: VideoPageContentEntity?) {
        // Null is rejected rather than written; a caller that needs to write null must use
        // nullSafe().
        if (entity == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Keys are written in the same order as options. Nullable properties such as id, channel
        // or logo go to their adapters as they are, null included.
        writer.name(ID_NAME).also { stringAdapter.toJson(writer, entity.id) }
        writer.name(PAGE_TYPE_NAME).also { stringAdapter.toJson(writer, entity.pageType) }
        writer.name(TITLE_NAME).also { stringAdapter.toJson(writer, entity.title) }
        writer.name(SUBTITLE_NAME).also { textAdapter.toJson(writer, entity.subtitle) }
        writer.name(DESCRIPTION_NAME).also { textAdapter.toJson(writer, entity.description) }
        writer.name(PUBLISHED_FROM_NAME).also { stringAdapter.toJson(writer, entity.publishedFrom) }
        writer.name(PUBLISHED_TO_NAME).also { stringAdapter.toJson(writer, entity.publishedTo) }
        writer.name(RELEASE_DATE_NAME).also { stringAdapter.toJson(writer, entity.releaseDate) }
        writer.name(BACKGROUND_NAME).also { backgroundAdapter.toJson(writer, entity.background) }
        writer.name(CHANNEL_NAME).also { channelAdapter.toJson(writer, entity.channel) }
        writer.name(CATEGORY_NAME).also { categoryAdapter.toJson(writer, entity.category) }
        writer.name(DURATION_NAME).also { durationAdapter.toJson(writer, entity.duration) }
        writer.name(RATING_NAME).also { stringAdapter.toJson(writer, entity.rating) }
        writer.name(AUDIO_DESCRIPTIONS_NAME)
            .also { booleanAdapter.toJson(writer, entity.hasAudioDescriptions) }
        writer.name(MULTILINGUAL_NAME)
            .also { booleanAdapter.toJson(writer, entity.hasMultilingualVersions) }
        writer.name(PROGRAM_NAME).also { programAdapter.toJson(writer, entity.program) }
        writer.name(SUBTITLES_NAME).also { booleanAdapter.toJson(writer, entity.hasSubtitles) }
        writer.name(TAGS_NAME).also { tagsAdapter.toJson(writer, entity.tags) }
        writer.name(CASTING_NAME).also { castingAdapter.toJson(writer, entity.casting) }
        writer.name(LOGO_NAME).also { logoAdapter.toJson(writer, entity.logo) }
        // isPremium uses its boxed adapter here too, so a null value is passed on rather than
        // unboxed.
        writer.name(IS_PREMIUM_NAME).also { isPremiumAdapter.toJson(writer, entity.isPremium) }
        writer.name(PRODUCTS_NAME).also { productsAdapter.toJson(writer, entity.products) }
        writer.endObject()
    }

    /**
     * 21 + 22 + 1 = 44, the exact length of the built string.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("VideoPageContentEntity").append(')')
    }

    /**
     * Each constant is both the lookup name in options and the name that toJson writes, so
     * changing one changes the JSON key in both directions.
     */
    private companion object {
        const val ID_NAME = "id"
        const val PAGE_TYPE_NAME = "pageType"
        const val TITLE_NAME = "title"
        const val SUBTITLE_NAME = "subtitle"
        const val DESCRIPTION_NAME = "description"
        const val PUBLISHED_FROM_NAME = "publishedFrom"
        const val PUBLISHED_TO_NAME = "publishedTo"
        const val RELEASE_DATE_NAME = "releaseDate"
        const val BACKGROUND_NAME = "background"
        const val CHANNEL_NAME = "channel"
        const val CATEGORY_NAME = "category"
        const val DURATION_NAME = "duration"
        const val RATING_NAME = "rating"
        const val AUDIO_DESCRIPTIONS_NAME = "hasAudioDescriptions"
        const val MULTILINGUAL_NAME = "hasMultilingualVersions"
        const val PROGRAM_NAME = "program"
        const val SUBTITLES_NAME = "hasSubtitles"
        const val TAGS_NAME = "tags"
        const val CASTING_NAME = "casting"
        const val LOGO_NAME = "logo"
        const val IS_PREMIUM_NAME = "isPremium"
        const val PRODUCTS_NAME = "products"
    }
}
