/*
 * Serializes a device description made of two integer keys, width and height, and six string keys,
 * using Moshi. fromJson collects each key into its own nullable local as it appears, in any order,
 * and after endObject checks all eight, throwing for the first one missing. toJson writes all
 * eight keys in the order of the options list. Two shared adapters are created once from the
 * constructor's Moshi instance: the int adapter serves both dimensions and the string adapter
 * serves the other six.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RedbeeAnonymousAuthRequestDeviceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RedbeeAnonymousAuthRequestDevice>() {
  /**
   * Indexes 0 to 7 in this list drive the branches of fromJson, so adding or moving a name means
   * renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("width", "height", "model", "name",
      "os", "osVersion", "manufacturer", "type")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "width")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "model")

  override fun fromJson(reader: JsonReader): RedbeeAnonymousAuthRequestDevice {
    var width: Int? = null
    var height: Int? = null
    var model: String? = null
    var name: String? = null
    var os: String? = null
    var osVersion: String? = null
    var manufacturer: String? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For example, an object holding only width 1920 and an extra key stores width, skips
        // extra, and then fails because height is missing.
        0 -> width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width",
            reader)
        1 -> height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height",
            reader)
        2 -> model = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model", "model",
            reader)
        3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        4 -> os = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("os", "os", reader)
        5 -> osVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("osVersion",
            "osVersion", reader)
        6 -> manufacturer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("manufacturer",
            "manufacturer", reader)
        7 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject runs before the presence checks, so a broken end of object is reported ahead of
    // any missing key.
    reader.endObject()
    // The presence checks run top to bottom in constructor order, so an object that lacks both
    // model and os reports model.
    return RedbeeAnonymousAuthRequestDevice(
        width = width ?: throw Util.missingProperty("width", "width", reader),
        height = height ?: throw Util.missingProperty("height", "height", reader),
        model = model ?: throw Util.missingProperty("model", "model", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        os = os ?: throw Util.missingProperty("os", "os", reader),
        osVersion = osVersion ?: throw Util.missingProperty("osVersion", "osVersion", reader),
        manufacturer = manufacturer ?: throw Util.missingProperty("manufacturer", "manufacturer",
            reader),
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RedbeeAnonymousAuthRequestDevice?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("width")
    intAdapter.toJson(writer, value_.width)
    writer.name("height")
    intAdapter.toJson(writer, value_.height)
    writer.name("model")
    stringAdapter.toJson(writer, value_.model)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("os")
    stringAdapter.toJson(writer, value_.os)
    writer.name("osVersion")
    stringAdapter.toJson(writer, value_.osVersion)
    writer.name("manufacturer")
    stringAdapter.toJson(writer, value_.manufacturer)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

  /**
   * The capacity of 54 is 21 prefix characters, 32 for the type name and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("RedbeeAnonymousAuthRequestDevice").append(')') }
}
