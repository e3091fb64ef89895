/*
 * Converts between a JSON object and a LivePageContentEntity with Moshi, using one delegate
 * adapter per field type, built once from the given Moshi and reused. fromJson matches each key
 * against a fixed name table by index and collects values into nullable locals. It builds the
 * entity only after the object is closed, so a required field that never appeared can be reported.
 * toJson writes all twenty names in one fixed order through the same delegates.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.velnemex.ethanol.repository.auvio.data.Member

/**
 * Reads and writes LivePageContentEntity by JSON name. Fields declared nullable here may be absent
 * or null. Every other field must be present and non-null.
 */
class LivePageContentEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LivePageContentEntity>() {
  /**
   * This is the name table for selectName: each name's index is its branch number in fromJson's
   * when, so adding or reordering a name without renumbering those branches sends values into the
   * wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "pageType",
      "title", "subtitle", "description", "releaseDate", "background", "channel", "category",
      "program", "duration", "rating", "hasAudioDescriptions", "hasMultilingualVersions",
      "hasSubtitles", "tags", "casting", "scheduledFrom", "scheduledTo", "logo")

  /**
   * This adapter is shared by id, pageType, title, releaseDate and rating, and its result is
   * stored as is, so a JSON null leaves the field null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "id")

  /**
   * This adapter is shared by subtitle, description, scheduledFrom and scheduledTo; the non-null
   * rule comes from the caller's elvis throw, not from this adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "subtitle")

  private val backgroundAdapter: JsonAdapter<ImageEntity> = moshi.adapter<ImageEntity>(ImageEntity::class.java,
      emptySet(), "background")

  private val channelAdapter: JsonAdapter<ChannelEntity> = moshi.adapter<ChannelEntity>(ChannelEntity::class.java,
      emptySet(), "channel")

  private val categoryAdapter: JsonAdapter<CategoryEntity> = moshi.adapter<CategoryEntity>(CategoryEntity::class.java,
      emptySet(), "category")

  private val programAdapter: JsonAdapter<WidgetProgramItemEntity> =
      moshi.adapter<WidgetProgramItemEntity>(WidgetProgramItemEntity::class.java, emptySet(),
      "program")

  private val durationAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "duration")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "hasAudioDescriptions")

  /**
   * Built from a parameterized List<TagEntity> type so that Moshi reads each element with the
   * TagEntity adapter.
   */
  private val tagsAdapter: JsonAdapter<List<TagEntity>> = moshi.adapter<List<TagEntity>>(Types.newParameterizedType(List::class.java,
      TagEntity::class.java), emptySet(), "tags")

  private val castingAdapter: JsonAdapter<List<Member>> =
      moshi.adapter<List<Member>>(Types.newParameterizedType(List::class.java,
      Member::class.java), emptySet(), "casting")

  private val logoAdapter: JsonAdapter<LogoEntity> = moshi.adapter<LogoEntity>(LogoEntity::class.java,
      emptySet(), "logo")

  /**
   * Reads one object and fails on any delegate error or a violated required field. A key seen
   * twice keeps its last value, since each branch simply reassigns.
   */
  override fun fromJson(reader: JsonReader): LivePageContentEntity {
    reader.beginObject()
    // Every local starts null, even for non-null properties, so that after the loop null means the
    // key never appeared; for duration this tells absence apart from a real 0.
    var duration: Int? = null
    var id: String? = null
    var pageType: String? = null
    var title: String? = null
    var subtitle: String? = null
    var description: String? = null
    var releaseDate: String? = null
    var background: ImageEntity? = null
    var channel: ChannelEntity? = null
    var category: CategoryEntity? = null
    var program: WidgetProgramItemEntity? = null
    var hasAudioDescriptions: Boolean? = null
    var rating: String? = null
    var hasMultilingualVersions: Boolean? = null
    var hasSubtitles: Boolean? = null
    var tags: List<TagEntity>? = null
    var casting: List<Member>? = null
    var scheduledFrom: String? = null
    var scheduledTo: String? = null
    var logo: LogoEntity? = null
    while (reader.hasNext()) {
      // selectName returns the key's position in options, or -1 for a key not in the table.
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> pageType = nullableStringAdapter.fromJson(reader)
        2 -> title = nullableStringAdapter.fromJson(reader)
        // A present key whose value is JSON null fails here at once, naming the field and the
        // reader's path, before the rest of the object is read.
        3 -> subtitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subtitle",
            "subtitle", reader)
        4 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        5 -> releaseDate = nullableStringAdapter.fromJson(reader)
        6 -> background = backgroundAdapter.fromJson(reader) ?: throw Util.unexpectedNull("background",
            "background", reader)
        // channel, category, program and logo take the delegate's result unchecked, so null or
        // absence is accepted.
        7 -> channel = channelAdapter.fromJson(reader)
        8 -> category = categoryAdapter.fromJson(reader)
        9 -> program = programAdapter.fromJson(reader)
        10 -> duration = durationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
            "duration", reader)
        11 -> rating = nullableStringAdapter.fromJson(reader)
        12 -> hasAudioDescriptions = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("hasAudioDescriptions", "hasAudioDescriptions", reader)
        13 -> hasMultilingualVersions = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("hasMultilingualVersions", "hasMultilingualVersions", reader)
        14 -> hasSubtitles = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasSubtitles",
            "hasSubtitles", reader)
        // An empty array passes for tags and casting; only null or absence fails.
        15 -> tags = tagsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags", reader)
        16 -> casting = castingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("casting",
            "casting", reader)
        17 -> scheduledFrom = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("scheduledFrom", "scheduledFrom", reader)
        18 -> scheduledTo = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("scheduledTo", "scheduledTo", reader)
        19 -> logo = logoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName alone would leave the value as the next token; skipValue consumes it, nested
          // content included, so the loop resumes on the next key.
          reader.skipValue()
        }
      }
    }
    // Closing the object first means the missing-property errors below are raised only after every
    // key has been read.
    reader.endObject()
    // Each required property still unset raises a missing-property error. For example,
    // {"subtitle":"a","description":"b"} passes those two but fails at background, the first
    // absent required field in this argument order.
    return LivePageContentEntity(
        id = id,
        pageType = pageType,
        title = title,
        subtitle = subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader),
        description = description ?: throw Util.missingProperty("description", "description", reader),
        releaseDate = releaseDate,
        background = background ?: throw Util.missingProperty("background", "background", reader),
        channel = channel,
        category = category,
        program = program,
        duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
        rating = rating,
        hasAudioDescriptions = hasAudioDescriptions ?:
            throw Util.missingProperty("hasAudioDescriptions", "hasAudioDescriptions", reader),
        hasMultilingualVersions = hasMultilingualVersions ?:
            throw Util.missingProperty("hasMultilingualVersions", "hasMultilingualVersions", reader),
        hasSubtitles = hasSubtitles ?:
            throw Util.missingProperty("hasSubtitles", "hasSubtitles", reader),
        tags = tags ?: throw Util.missingProperty("tags", "tags", reader),
        casting = casting ?: throw Util.missingProperty("casting", "casting", reader),
        scheduledFrom = scheduledFrom ?:
            throw Util.missingProperty("scheduledFrom", "scheduledFrom", reader),
        scheduledTo = scheduledTo ?: throw Util.missingProperty("scheduledTo", "scheduledTo",
            reader),
        logo = logo
    )
  }

  /**
   * Writes every name in the order below whatever its value; for a null optional field, the
   * writer's serializeNulls setting decides whether the name and null appear.
   */
  override fun toJson(writer: JsonWriter, value_: LivePageContentEntity?) {
    if (value_ == null) {
      // Throwing rather than writing null keeps this adapter for non-null values; callers that
      // need null wrap it with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("pageType")
    nullableStringAdapter.toJson(writer, value_.pageType)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    stringAdapter.toJson(writer, value_.subtitle)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("releaseDate")
    nullableStringAdapter.toJson(writer, value_.releaseDate)
    writer.name("background")
    backgroundAdapter.toJson(writer, value_.background)
    writer.name("channel")
    channelAdapter.toJson(writer, value_.channel)
    writer.name("category")
    categoryAdapter.toJson(writer, value_.category)
    writer.name("program")
    programAdapter.toJson(writer, value_.program)
    writer.name("duration")
    durationAdapter.toJson(writer, value_.duration)
    writer.name("rating")
    nullableStringAdapter.toJson(writer, value_.rating)
    writer.name("hasAudioDescriptions")
    booleanAdapter.toJson(writer, value_.hasAudioDescriptions)
    writer.name("hasMultilingualVersions")
    booleanAdapter.toJson(writer, value_.hasMultilingualVersions)
    writer.name("hasSubtitles")
    booleanAdapter.toJson(writer, value_.hasSubtitles)
    writer.name("tags")
    tagsAdapter.toJson(writer, value_.tags)
    writer.name("casting")
    castingAdapter.toJson(writer, value_.casting)
    writer.name("scheduledFrom")
    stringAdapter.toJson(writer, value_.scheduledFrom)
    writer.name("scheduledTo")
    stringAdapter.toJson(writer, value_.scheduledTo)
    writer.name("logo")
    logoAdapter.toJson(writer, value_.logo)
    writer.endObject()
  }

  /**
   * Capacity 43 is the exact length: 21 characters for the prefix with its parenthesis, 21 for the
   * class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("LivePageContentEntity").append(')')
  }
}
