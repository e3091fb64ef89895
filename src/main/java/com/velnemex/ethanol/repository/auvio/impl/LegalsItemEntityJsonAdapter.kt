/*
 * Reads and writes a LegalsItemEntity as a JSON object of three required strings: label, iconKey
 * and externalLink. Each value lands in its own nullable local. Unknown keys are skipped, a
 * repeated key keeps its last value, and the entity is built only after endObject. One String
 * adapter serves all three fields on both the read and the write path.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class LegalsItemEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LegalsItemEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("label", "iconKey", "externalLink")

  /**
   * All three fields share this adapter, so any change to how strings decode applies to each of
   * them.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "label")

  override fun fromJson(reader: JsonReader): LegalsItemEntity {
    var label: String? = null
    var iconKey: String? = null
    var externalLink: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> label = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("label", "label", reader)
        1 -> iconKey = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("iconKey", "iconKey", reader)
        2 -> externalLink = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("externalLink", "externalLink", reader)
      }
    }
    reader.endObject()
    // A key never seen stays null and throws missingProperty here. A key present with JSON null
    // has already thrown unexpectedNull inside the loop.
    return LegalsItemEntity(
        label = label ?: throw Util.missingProperty("label", "label", reader),
        iconKey = iconKey ?: throw Util.missingProperty("iconKey", "iconKey", reader),
        externalLink = externalLink ?: throw Util.missingProperty("externalLink", "externalLink", reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value`: LegalsItemEntity?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    stringAdapter.toJson(writer, `value`.label)
    writer.name("iconKey")
    stringAdapter.toJson(writer, `value`.iconKey)
    writer.name("externalLink")
    stringAdapter.toJson(writer, `value`.externalLink)
    writer.endObject()
  }

  /**
   * Capacity 38 is the exact length: 21 characters before the type name, 16 in it, and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("LegalsItemEntity").append(')') }
}
