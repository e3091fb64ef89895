/*
 * Converts between a JSON object and WidgetMediaItemEntity, a flat record of strings, flags, a
 * duration, nested stamp and image objects, two lists and a float offset. fromJson reads keys in
 * any order into local variables and skips unknown ones. It records in a bit mask which of the
 * three defaulted parameters were seen. When all three were seen it calls the normal constructor;
 * otherwise it calls the Kotlin defaults constructor, which it looks up by reflection and caches
 * in constructorRef. toJson writes every field name in a fixed order through the same child
 * adapters.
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

/**
 * Reads and writes WidgetMediaItemEntity. resourceType, id, title, subtitle, duration and the
 * three has* flags are required. channelLabel, categoryLabel and currentOffset fall back to
 * constructor defaults when absent. The rest may be absent or null.
 */
class WidgetMediaItemEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WidgetMediaItemEntity>() {
  /**
   * selectName returns a key's index in this list, and that index is also the bit number of the
   * matching constructor parameter in mask0. The order must therefore match the when branches and
   * the constructor's parameter order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resourceType", "id", "type",
      "title", "subtitle", "publishedFrom", "publishedTo", "scheduledFrom", "scheduledTo",
      "releaseDate", "stamp", "illustration", "rating", "channelLabel", "categoryLabel", "duration",
      "hasAudioDescriptions", "hasMultilingualVersions", "hasSubtitles", "path", "description",
      "casting", "tags", "currentOffset")

  /**
   * This one non-null String adapter serves every required string: resourceType, id, title,
   * subtitle, channelLabel and categoryLabel. A JSON null for any of them throws unexpectedNull.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "resourceType")

  /**
   * This nullable String adapter is shared by type, the published and scheduled bounds,
   * releaseDate, rating, path and description.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  private val stampAdapter: JsonAdapter<StampEntity?> = moshi.adapter(StampEntity::class.java,
      emptySet(), "stamp")

  private val imageAdapter: JsonAdapter<ImageEntity?> = moshi.adapter(ImageEntity::class.java,
      emptySet(), "illustration")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "duration")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "hasAudioDescriptions")

  /**
   * The list type is built as a parameterized List of Member, so each element goes through
   * whatever Member adapter the same Moshi instance provides.
   */
  private val membersAdapter: JsonAdapter<List<Member>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      Member::class.java), emptySet(), "casting")

  private val tagsAdapter: JsonAdapter<List<TagEntity>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      TagEntity::class.java), emptySet(), "tags")

  /**
   * This is a boxed Float, so a JSON null reads as null instead of failing.
   */
  private val currentOffsetAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "currentOffset")

  @Volatile
  private var constructorRef: Constructor<WidgetMediaItemEntity>? = null

  override fun fromJson(reader: JsonReader): WidgetMediaItemEntity {
    // Every property starts as null so that absent keys stay distinguishable. Required properties
    // are checked only after the whole object has been read.
    var resourceType: String? = null
    var id: String? = null
    var type: String? = null
    var title: String? = null
    var subtitle: String? = null
    var publishedFrom: String? = null
    var publishedTo: String? = null
    var scheduledFrom: String? = null
    var scheduledTo: String? = null
    var releaseDate: String? = null
    var stamp: StampEntity? = null
    var illustration: ImageEntity? = null
    var rating: String? = null
    var channelLabel: String? = null
    var categoryLabel: String? = null
    var duration: Int? = null
    var hasAudioDescriptions: Boolean? = null
    var hasMultilingualVersions: Boolean? = null
    var hasSubtitles: Boolean? = null
    var path: String? = null
    var description: String? = null
    var casting: List<Member>? = null
    var tags: List<TagEntity>? = null
    var currentOffset: Float? = null
    // All 32 bits start set. Reading channelLabel, categoryLabel or currentOffset clears bit 13,
    // 14 or 23. A bit still set later tells the defaults constructor to use that parameter's
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key runs its branch again, and the later value replaces the earlier one.
      when (reader.selectName(options)) {
        0 -> resourceType = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("resourceType", "resourceType", reader)
        1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        2 -> type = nullableStringAdapter.fromJson(reader)
        3 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        4 -> subtitle = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("subtitle", "subtitle", reader)
        5 -> publishedFrom = nullableStringAdapter.fromJson(reader)
        6 -> publishedTo = nullableStringAdapter.fromJson(reader)
        7 -> scheduledFrom = nullableStringAdapter.fromJson(reader)
        8 -> scheduledTo = nullableStringAdapter.fromJson(reader)
        9 -> releaseDate = nullableStringAdapter.fromJson(reader)
        10 -> stamp = stampAdapter.fromJson(reader)
        11 -> illustration = imageAdapter.fromJson(reader)
        12 -> rating = nullableStringAdapter.fromJson(reader)
        13 -> {
          channelLabel = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("channelLabel", "channelLabel", reader)
          // 0x2000 is bit 13, the index of channelLabel both in options and in the constructor.
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          categoryLabel = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("categoryLabel", "categoryLabel", reader)
          // 0x4000 is bit 14, matching categoryLabel.
          mask0 = mask0 and 0x4000.inv()
        }
        15 -> duration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
            "duration", reader)
        16 -> hasAudioDescriptions = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("hasAudioDescriptions", "hasAudioDescriptions", reader)
        17 -> hasMultilingualVersions = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("hasMultilingualVersions", "hasMultilingualVersions", reader)
        18 -> hasSubtitles = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("hasSubtitles", "hasSubtitles", reader)
        19 -> path = nullableStringAdapter.fromJson(reader)
        20 -> description = nullableStringAdapter.fromJson(reader)
        21 -> casting = membersAdapter.fromJson(reader)
        22 -> tags = tagsAdapter.fromJson(reader)
        23 -> {
          // The bit below clears even when the JSON value is null. An explicit null therefore
          // reaches the constructor as null instead of the default.
          currentOffset = currentOffsetAdapter.fromJson(reader)
          // 8388608 = 00000000_10000000_00000000_00000000
          mask0 = mask0 and 8388608.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName drops the unmatched key and skipValue drops its whole value, including any
          // nested object or array, so reading resumes at the next key.
          reader.skipValue()
        }
      }
    }
    // Required values are checked while the constructor arguments are evaluated, left to right.
    // The first missing one in parameter order throws missingProperty; for example, a body lacking
    // both id and title reports id.
    reader.endObject()
    // -8404993 is -1 with bits 13, 14 and 23 cleared: 8192 + 16384 + 8388608 = 8404992, and
    // ~8404992 = -8404993. So every defaulted parameter was read. The !! on channelLabel and
    // categoryLabel cannot fail, because their bits clear only after a non-null value.
    if (mask0 == -8404993) {
      // All parameters with defaults are set, invoke the constructor directly
      return WidgetMediaItemEntity(
          resourceType = resourceType ?: throw Util.missingProperty("resourceType", "resourceType",
              reader),
          id = id ?: throw Util.missingProperty("id", "id", reader),
          type = type,
          title = title ?: throw Util.missingProperty("title", "title", reader),
          subtitle = subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader),
          publishedFrom = publishedFrom,
          publishedTo = publishedTo,
          scheduledFrom = scheduledFrom,
          scheduledTo = scheduledTo,
          releaseDate = releaseDate,
          stamp = stamp,
          illustration = illustration,
          rating = rating,
          channelLabel = channelLabel!!,
          categoryLabel = categoryLabel!!,
          duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
          hasAudioDescriptions = hasAudioDescriptions ?: throw
              Util.missingProperty("hasAudioDescriptions", "hasAudioDescriptions", reader),
          hasMultilingualVersions = hasMultilingualVersions ?: throw
              Util.missingProperty("hasMultilingualVersions", "hasMultilingualVersions", reader),
          hasSubtitles = hasSubtitles ?: throw Util.missingProperty("hasSubtitles", "hasSubtitles",
              reader),
          path = path,
          description = description,
          casting = casting,
          tags = tags,
          currentOffset = currentOffset
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WidgetMediaItemEntity> =
          this.constructorRef ?: WidgetMediaItemEntity::class.java.getDeclaredConstructor(
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, StampEntity::class.java,
              ImageEntity::class.java, String::class.java, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
              String::class.java, List::class.java, List::class.java, java.lang.Float::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments match the lookup above: the 24 properties, then mask0, then a null marker.
      // For JSON that has channelLabel but neither categoryLabel nor currentOffset, mask0 is -1
      // with only bit 13 cleared. The constructor then ignores the null categoryLabel and
      // currentOffset arguments and uses their defaults.
      return localConstructor.newInstance(
          resourceType ?: throw Util.missingProperty("resourceType", "resourceType", reader),
          id ?: throw Util.missingProperty("id", "id", reader),
          type,
          title ?: throw Util.missingProperty("title", "title", reader),
          subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader),
          publishedFrom,
          publishedTo,
          scheduledFrom,
          scheduledTo,
          releaseDate,
          stamp,
          illustration,
          rating,
          channelLabel,
          categoryLabel,
          duration ?: throw Util.missingProperty("duration", "duration", reader),
          hasAudioDescriptions ?: throw Util.missingProperty("hasAudioDescriptions",
              "hasAudioDescriptions", reader),
          hasMultilingualVersions ?: throw Util.missingProperty("hasMultilingualVersions",
              "hasMultilingualVersions", reader),
          hasSubtitles ?: throw Util.missingProperty("hasSubtitles", "hasSubtitles", reader),
          path,
          description,
          casting,
          tags,
          currentOffset,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every property name in the same order as options and hands null values to the child
   * adapters. A null entity throws instead of writing JSON null, so nullable use needs nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: WidgetMediaItemEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceType")
    stringAdapter.toJson(writer, value_.resourceType)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    stringAdapter.toJson(writer, value_.subtitle)
    writer.name("publishedFrom")
    nullableStringAdapter.toJson(writer, value_.publishedFrom)
    writer.name("publishedTo")
    nullableStringAdapter.toJson(writer, value_.publishedTo)
    writer.name("scheduledFrom")
    nullableStringAdapter.toJson(writer, value_.scheduledFrom)
    writer.name("scheduledTo")
    nullableStringAdapter.toJson(writer, value_.scheduledTo)
    writer.name("releaseDate")
    nullableStringAdapter.toJson(writer, value_.releaseDate)
    writer.name("stamp")
    stampAdapter.toJson(writer, value_.stamp)
    writer.name("illustration")
    imageAdapter.toJson(writer, value_.illustration)
    writer.name("rating")
    nullableStringAdapter.toJson(writer, value_.rating)
    writer.name("channelLabel")
    stringAdapter.toJson(writer, value_.channelLabel)
    writer.name("categoryLabel")
    stringAdapter.toJson(writer, value_.categoryLabel)
    writer.name("duration")
    intAdapter.toJson(writer, value_.duration)
    writer.name("hasAudioDescriptions")
    booleanAdapter.toJson(writer, value_.hasAudioDescriptions)
    writer.name("hasMultilingualVersions")
    booleanAdapter.toJson(writer, value_.hasMultilingualVersions)
    writer.name("hasSubtitles")
    booleanAdapter.toJson(writer, value_.hasSubtitles)
    writer.name("path")
    nullableStringAdapter.toJson(writer, value_.path)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("casting")
    membersAdapter.toJson(writer, value_.casting)
    writer.name("tags")
    tagsAdapter.toJson(writer, value_.tags)
    writer.name("currentOffset")
    // currentOffset goes through the boxed Float adapter, so a null offset is handed to the writer
    // as a null value.
    currentOffsetAdapter.toJson(writer, value_.currentOffset)
    writer.endObject()
  }

  /**
   * 43 is the exact length: 21 for the prefix, 21 for the type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("WidgetMediaItemEntity").append(')') }
}
