/*
 * Reads and writes a WidgetFilterEntity as a JSON object with two required text keys, label and
 * fieldLabel, both through one String adapter. Unknown keys are skipped, a null value fails at the
 * point it is read, and a missing key fails once the object has been closed.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class WidgetFilterEntityJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetFilterEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("label", "fieldLabel")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "label")

  /**
   * Capacity 40 is 21 + 18 + 1, the exact length of the text.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("WidgetFilterEntity").append(')')
    }

  override fun fromJson(reader: JsonReader): WidgetFilterEntity {
    var label: String? = null
    var fieldLabel: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
            reader)
        1 -> fieldLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fieldLabel",
            "fieldLabel", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }

      }
    }
    reader.endObject()
    // Example: {"label":"A"} reads without error but throws here for fieldLabel, since it was
    // never set.
    return WidgetFilterEntity(
        label = label ?: throw Util.missingProperty("label", "label", reader),
        fieldLabel = fieldLabel ?: throw Util.missingProperty("fieldLabel", "fieldLabel", reader)
    )
  }

  /**
   * Keys are always written as label then fieldLabel, whatever order they were read in.
   */
  override fun toJson(writer: JsonWriter, value_: WidgetFilterEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("fieldLabel")
    stringAdapter.toJson(writer, value_.fieldLabel)
    writer.endObject()
  }
}
