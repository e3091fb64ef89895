/*
 * Converts a WidgetPromoEntity to and from a JSON object with Moshi, where all twelve properties
 * are optional. fromJson matches each key against the options list, reads it with the adapter for
 * its type and skips unknown keys. Absent keys and JSON nulls both leave the property null, and
 * the constructor is called directly with every value. toJson writes all twelve keys back in the
 * order of that list.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class WidgetPromoEntityJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetPromoEntity>() {
  /**
   * selectName returns the position in this list, so branch 0 is title and branch 11 is path;
   * changing the order means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "subtitle", "description", "externalUrl",
      "deeplink", "mediaId", "stamp", "promoType", "image", "logo", "backgroundColor", "path")

  /**
   * Shared by all nine string properties, from title through path.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

  private val stampAdapter: JsonAdapter<StampEntity> = moshi.adapter(StampEntity::class.java, emptySet(), "stamp")

  /**
   * Serves both image and logo.
   */
  private val imageAdapter: JsonAdapter<ImageEntity?> = moshi.adapter(ImageEntity::class.java, emptySet(), "image")

  public override fun fromJson(reader: JsonReader): WidgetPromoEntity {
    reader.beginObject()
    var title: String? = null
    var subtitle: String? = null
    var description: String? = null
    var externalUrl: String? = null
    var deeplink: String? = null
    var mediaId: String? = null
    var stamp: StampEntity? = null
    var promoType: String? = null
    var image: ImageEntity? = null
    var logo: ImageEntity? = null
    var backgroundColor: String? = null
    var path: String? = null
    // A key repeated in the input overwrites the earlier value, since each branch simply
    // reassigns.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // selectName leaves an unmatched name unconsumed, so the name and its value must both be
          // skipped to keep the reader aligned.
          reader.skipName()
          reader.skipValue()
        }
        0 -> title = stringAdapter.fromJson(reader)
        1 -> subtitle = stringAdapter.fromJson(reader)
        2 -> description = stringAdapter.fromJson(reader)
        3 -> externalUrl = stringAdapter.fromJson(reader)
        4 -> deeplink = stringAdapter.fromJson(reader)
        5 -> mediaId = stringAdapter.fromJson(reader)
        6 -> stamp = stampAdapter.fromJson(reader)
        7 -> promoType = stringAdapter.fromJson(reader)
        8 -> image = imageAdapter.fromJson(reader)
        9 -> logo = imageAdapter.fromJson(reader)
        10 -> backgroundColor = stringAdapter.fromJson(reader)
        11 -> path = stringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // No property is required, so this step raises no missing-property error, and an empty object
    // yields an entity with every field null.
    return WidgetPromoEntity(
        title = title,
        subtitle = subtitle,
        description = description,
        externalUrl = externalUrl,
        deeplink = deeplink,
        mediaId = mediaId,
        stamp = stamp,
        promoType = promoType,
        image = image,
        logo = logo,
        backgroundColor = backgroundColor,
        path = path
    )
  }

  /**
   * A null entity is rejected, but nullable properties are still written under their keys.
   */
  public override fun toJson(writer: JsonWriter, value_: WidgetPromoEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    stringAdapter.toJson(writer, value_.subtitle)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("externalUrl")
    stringAdapter.toJson(writer, value_.externalUrl)
    writer.name("deeplink")
    stringAdapter.toJson(writer, value_.deeplink)
    writer.name("mediaId")
    stringAdapter.toJson(writer, value_.mediaId)
    writer.name("stamp")
    stampAdapter.toJson(writer, value_.stamp)
    writer.name("promoType")
    stringAdapter.toJson(writer, value_.promoType)
    writer.name("image")
    imageAdapter.toJson(writer, value_.image)
    writer.name("logo")
    imageAdapter.toJson(writer, value_.logo)
    writer.name("backgroundColor")
    stringAdapter.toJson(writer, value_.backgroundColor)
    writer.name("path")
    stringAdapter.toJson(writer, value_.path)
    writer.endObject()
  }

  public override fun toString(): String {
    // 39 is the exact result length: 21 prefix characters, 17 for the class name and one for the
    // closing parenthesis.
    return buildString(39) { append("GeneratedJsonAdapter(").append("WidgetPromoEntity").append(')')
        }
  }
}
