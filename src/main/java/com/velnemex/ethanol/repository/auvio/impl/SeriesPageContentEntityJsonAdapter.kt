/*
 * Maps the series page JSON object onto SeriesPageContentEntity and back, across fourteen keys,
 * each read through a Moshi adapter chosen by its type. Reading loops over the keys and records in
 * a bitmask whether "media" appeared. If it did, the entity is built directly; if not, a reflected
 * constructor fills in the default. That constructor is looked up once and cached in
 * constructorRef, which is shared across calls. Writing always emits all fourteen names in the
 * same order.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

internal class SeriesPageContentEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<SeriesPageContentEntity>() {
  /**
   * The index of each name in this list is what selectName returns and what the when branches
   * below match, so reordering the names means renumbering the branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "pageType", "title",
      "logo", "logoPartner", "description", "background", "type", "videoCount", "seasonCount",
      "channel", "category", "additionalLinks", "media")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val logoAdapter: JsonAdapter<LogoEntity> = moshi.adapter(LogoEntity::class.java,
      emptySet(), "logo")

  private val descriptionAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "description")

  private val imageAdapter: JsonAdapter<ImageEntity> = moshi.adapter(ImageEntity::class.java,
      emptySet(), "background")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "videoCount")

  private val channelAdapter: JsonAdapter<ChannelEntity> = moshi.adapter(ChannelEntity::class.java,
      emptySet(), "channel")

  private val categoryAdapter: JsonAdapter<CategoryEntity> = moshi.adapter(CategoryEntity::class.java,
      emptySet(), "category")

  private val additionalLinksAdapter: JsonAdapter<List<AdditionalLinkEntity>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AdditionalLinkEntity::class.java),
      emptySet(), "additionalLinks")

  private val mediaAdapter: JsonAdapter<IWidgetItemEntity> = moshi.adapter(IWidgetItemEntity::class.java,
      emptySet(), "media")

  @Volatile
  private var constructorRef: Constructor<SeriesPageContentEntity>? = null

  override fun fromJson(reader: JsonReader): SeriesPageContentEntity {
    reader.beginObject()
    var constructor = constructorRef
    // Bitmask of parameters to fill from their defaults. It starts at -1, so every bit is set. Bit
    // 13 (0x2000) matches media, the fourteenth parameter, and is cleared once that key is read.
    var i = -1
    var id: String? = null
    var pageType: String? = null
    var title: String? = null
    var logo: LogoEntity? = null
    var logoPartner: LogoEntity? = null
    var description: String? = null
    var background: ImageEntity? = null
    var type: String? = null
    var videoCount: Double? = null
    var seasonCount: Double? = null
    var channel: ChannelEntity? = null
    var category: CategoryEntity? = null
    var additionalLinks: List<AdditionalLinkEntity>? = null
    var media: IWidgetItemEntity? = null
    while (reader.hasNext()) {
      // Only description, type and category reject an explicit null; every other key accepts null.
      // A repeated key keeps the last value.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
        1 -> pageType = stringAdapter.fromJson(reader)
        2 -> title = stringAdapter.fromJson(reader)
        3 -> logo = logoAdapter.fromJson(reader)
        4 -> logoPartner = logoAdapter.fromJson(reader)
        5 -> description = descriptionAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("description", "description", reader)
        6 -> background = imageAdapter.fromJson(reader)
        7 -> type = descriptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        8 -> videoCount = doubleAdapter.fromJson(reader)
        9 -> seasonCount = doubleAdapter.fromJson(reader)
        10 -> channel = channelAdapter.fromJson(reader)
        11 -> category = categoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
            "category", reader)
        12 -> additionalLinks = additionalLinksAdapter.fromJson(reader)
        13 -> {
          media = mediaAdapter.fromJson(reader)
          // The bit is cleared even when the media value is JSON null, so a null that is present
          // is passed as null rather than replaced by the default.
          i = i and 0x2000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with media present, -1 and ~0x2000 gives 0xFFFFDFFF, which equals ~0x2000, so the
    // plain constructor runs. Without media, i stays 0xFFFFFFFF and the reflective path below is
    // taken.
    if (i == 0x2000.inv()) {
      return SeriesPageContentEntity(
          id = id,
          pageType = pageType,
          title = title,
          logo = logo,
          logoPartner = logoPartner,
          description = description ?: throw Util.missingProperty("description", "description",
              reader),
          background = background,
          type = type ?: throw Util.missingProperty("type", "type", reader),
          videoCount = videoCount,
          seasonCount = seasonCount,
          channel = channel,
          category = category ?: throw Util.missingProperty("category", "category", reader),
          additionalLinks = additionalLinks,
          media = media
      )
    }
    // The parameter list must match the entity's constructor plus the Int mask and the marker type
    // that Kotlin appends for default arguments. Any mismatch makes getDeclaredConstructor throw
    // NoSuchMethodException.
    val constructorToUse = constructor ?: SeriesPageContentEntity::class.java.getDeclaredConstructor(
        String::class.java, String::class.java, String::class.java, LogoEntity::class.java,
        LogoEntity::class.java, String::class.java, ImageEntity::class.java, String::class.java,
        Double::class.javaObjectType, Double::class.javaObjectType, ChannelEntity::class.java,
        CategoryEntity::class.java, List::class.java, IWidgetItemEntity::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Passing i as the mask tells the constructor to use media's default, because its bit is still
    // set. The trailing null fills the marker parameter. The required fields are checked again
    // here because this path skips the one above.
    return constructorToUse.newInstance(
        id,
        pageType,
        title,
        logo,
        logoPartner,
        description ?: throw Util.missingProperty("description", "description", reader),
        background,
        type ?: throw Util.missingProperty("type", "type", reader),
        videoCount,
        seasonCount,
        channel,
        category ?: throw Util.missingProperty("category", "category", reader),
        additionalLinks,
        media,
        i,
        null)
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: SeriesPageContentEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Nullable fields are handed to the adapters as null. Whether a null name and value appear in
    // the output depends on the writer's serializeNulls setting.
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("pageType")
    stringAdapter.toJson(writer, value_.pageType)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("logo")
    logoAdapter.toJson(writer, value_.logo)
    writer.name("logoPartner")
    logoAdapter.toJson(writer, value_.logoPartner)
    writer.name("description")
    descriptionAdapter.toJson(writer, value_.description)
    writer.name("background")
    imageAdapter.toJson(writer, value_.background)
    writer.name("type")
    descriptionAdapter.toJson(writer, value_.type)
    writer.name("videoCount")
    doubleAdapter.toJson(writer, value_.videoCount)
    writer.name("seasonCount")
    doubleAdapter.toJson(writer, value_.seasonCount)
    writer.name("channel")
    channelAdapter.toJson(writer, value_.channel)
    writer.name("category")
    categoryAdapter.toJson(writer, value_.category)
    writer.name("additionalLinks")
    additionalLinksAdapter.toJson(writer, value_.additionalLinks)
    writer.name("media")
    mediaAdapter.toJson(writer, value_.media)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SeriesPageContentEntity)"
}
