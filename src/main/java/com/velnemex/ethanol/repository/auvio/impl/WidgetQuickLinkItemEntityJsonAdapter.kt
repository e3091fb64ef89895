/*
 * Converts a WidgetQuickLinkItemEntity to and from a JSON object with Moshi. fromJson reads id,
 * label and path, skips unknown keys, and uses a bit mask to track whether id was seen, since id
 * is the only parameter marked as defaulted. When id is present it calls the constructor directly.
 * Without it, it calls the mask-taking constructor through cached reflection so id gets its
 * default. label and path are required on both paths.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WidgetQuickLinkItemEntityJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetQuickLinkItemEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "label", "path")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Cached after the first reflective lookup and reused by later calls that lack an id.
   */
  @Volatile
  private var constructor: Constructor<WidgetQuickLinkItemEntity>? = null

  public override fun fromJson(reader: JsonReader): WidgetQuickLinkItemEntity {
    reader.beginObject()
    var id: String? = null
    var label: String? = null
    var path: String? = null
    // Bit 0 stays set until a non-null id is read.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0x0000001.inv()
        }
        1 -> {
          label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
        }
        2 -> {
          path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path", "path", reader)
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with bit 0 cleared, so equality means id was read and id!! below cannot
    // fail; input without id keeps mask0 at -1 and goes to the reflective branch.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WidgetQuickLinkItemEntity(
          id = id!!,
          label = label ?: throw Util.missingProperty("label", "label", reader),
          path = path ?: throw Util.missingProperty("path", "path", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WidgetQuickLinkItemEntity> =
          this.constructor ?: WidgetQuickLinkItemEntity::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructor = it }
      // id is passed as null when absent, and the set bit 0 in mask0 makes the constructor use its
      // default instead; the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          id,
          label ?: throw Util.missingProperty("label", "label", reader),
          path ?: throw Util.missingProperty("path", "path", reader),
          mask0,
          null
      )
    }
  }

  /**
   * Writes all three keys in the options order; a null entity is rejected.
   */
  public override fun toJson(writer: JsonWriter, value_: WidgetQuickLinkItemEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("path")
    stringAdapter.toJson(writer, value_.path)
    writer.endObject()
  }

  public override fun toString(): String {
    // 47 is the exact result length: 21 prefix characters, 25 for the class name and one for the
    // closing parenthesis.
    return buildString(47) {
      append("GeneratedJsonAdapter(").append("WidgetQuickLinkItemEntity").append(')') }
  }
}
