/*
 * Converts a WidgetProgramItemEntity to and from a JSON object with Moshi. fromJson reads the
 * seven known keys in any order through per-type adapters, skips unknown keys, and records in a
 * bit mask whether title and path were seen. When both were seen it calls the constructor
 * directly. Otherwise it calls, through cached reflection, the constructor variant that takes the
 * mask, so the absent ones get their declared defaults. toJson writes all seven keys back in a
 * fixed order.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WidgetProgramItemEntityJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetProgramItemEntity>() {
  /**
   * selectName returns the position in this list, so the when branches in fromJson depend on this
   * order: 0 is id and 6 is path.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "resourceType", "title", "illustration", "stamp",
      "rating", "path")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val imageAdapter: JsonAdapter<ImageEntity> = moshi.adapter(ImageEntity::class.java, emptySet(),
      "illustration")

  private val stampAdapter: JsonAdapter<StampEntity> = moshi.adapter(StampEntity::class.java, emptySet(), "stamp")

  private val ratingAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "rating")

  /**
   * Looked up on the first call that needs defaults and reused after that; concurrent first calls
   * may each do the lookup before one of them stores it.
   */
  @Volatile
  private var constructor: Constructor<WidgetProgramItemEntity>? = null

  override fun fromJson(reader: JsonReader): WidgetProgramItemEntity {
    reader.beginObject()
    var id: String? = null
    var resourceType: String? = null
    var title: String? = null
    var illustration: ImageEntity? = null
    var stamp: StampEntity? = null
    var rating: String? = null
    var path: String? = null
    // All bits start set, and a cleared bit marks a defaulted parameter that was read: bit 2 for
    // title and bit 6 for path.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // selectName does not consume an unmatched name, so both the name and its whole value
          // are skipped here.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          resourceType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resourceType", "resourceType",
              reader)
        }
        2 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
          mask0 = mask0 and 0x0000004.inv()
        }
        3 -> {
          // illustration, stamp and rating accept a JSON null and keep it as null, while the other
          // four keys throw on null.
          illustration = imageAdapter.fromJson(reader)
        }
        4 -> {
          stamp = stampAdapter.fromJson(reader)
        }
        5 -> {
          rating = ratingAdapter.fromJson(reader)
        }
        6 -> {
          path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path", "path", reader)
          mask0 = mask0 and 0x00000040.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffffbb is -1 with bits 2 and 6 cleared, so equality means both title and path were read
    // and the non-null assertions below cannot fail; for example, input with only title leaves
    // 0xfffffffb and takes the reflective branch.
    if (mask0 == 0xffffffbb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WidgetProgramItemEntity(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          resourceType = resourceType ?: throw Util.missingProperty("resourceType", "resourceType", reader),
          title = title!!,
          illustration = illustration,
          stamp = stamp,
          rating = rating,
          path = path!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WidgetProgramItemEntity> =
          this.constructor ?: WidgetProgramItemEntity::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, ImageEntity::class.java,
          StampEntity::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructor = it }
      // mask0 tells the constructor which arguments to replace with defaults, and the trailing
      // null fills the marker parameter; id and resourceType are still required on this path.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          resourceType ?: throw Util.missingProperty("resourceType", "resourceType", reader),
          title,
          illustration,
          stamp,
          rating,
          path,
          mask0,
          null
      )
    }
  }

  /**
   * Every key is written, nullable ones included, in the same order as the options list.
   */
  override fun toJson(writer: JsonWriter, value_: WidgetProgramItemEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("resourceType")
    stringAdapter.toJson(writer, value_.resourceType)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("illustration")
    imageAdapter.toJson(writer, value_.illustration)
    writer.name("stamp")
    stampAdapter.toJson(writer, value_.stamp)
    writer.name("rating")
    ratingAdapter.toJson(writer, value_.rating)
    writer.name("path")
    stringAdapter.toJson(writer, value_.path)
    writer.endObject()
  }

  public override fun toString(): String {
    // 45 is the exact length of the result: 21 prefix characters, 23 for the class name and one
    // for the closing parenthesis.
    return buildString(45) {
      append("GeneratedJsonAdapter(").append("WidgetProgramItemEntity").append(')') }
  }
}
