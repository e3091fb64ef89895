/*
 * Converts a JSON object with the keys "title" and "items" to a LegalsEntity and back. fromJson
 * gathers each key into a nullable local and builds the entity only after the closing brace, so a
 * key that is absent or set to JSON null fails with an error naming it. toJson writes both keys in
 * a fixed order and refuses a null entity.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class LegalsEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LegalsEntity>() {
  /**
   * Index order here is the case order in fromJson: "title" is 0 and "items" is 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "items")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

  /**
   * The List type makes Moshi resolve an element adapter for LegalsItemEntity. An empty array is
   * accepted, because only a JSON null fails.
   */
  private val itemsAdapter: JsonAdapter<List<LegalsItemEntity>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      LegalsItemEntity::class.java), emptySet(), "items")

  override fun fromJson(reader: JsonReader): LegalsEntity {
    var title: String? = null
    var items: List<LegalsItemEntity>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> title = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("title", "title", reader)
        1 -> items = itemsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("items", "items", reader)
      }
    }
    reader.endObject()
    return LegalsEntity(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        items = items ?: throw Util.missingProperty("items", "items", reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value`: LegalsEntity?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, `value`.title)
    writer.name("items")
    itemsAdapter.toJson(writer, `value`.items)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("LegalsEntity").append(')') }
}
