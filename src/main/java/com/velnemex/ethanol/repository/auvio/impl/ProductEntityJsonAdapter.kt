/*
 * Reads and writes a product object that holds the two string keys id and label, with one shared
 * Moshi string adapter for both. Reading accepts the keys in any order, skips unknown ones and
 * throws if either key is null or absent. Writing emits id, then label.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProductEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProductEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "label")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun fromJson(reader: JsonReader): ProductEntity {
    var id: String? = null
    var label: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // When selectName returns -1 the name is still unread, so skipName has to run before
          // skipValue, which then discards the whole value, nested objects included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ProductEntity(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        label = label ?: throw Util.missingProperty("label", "label", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ProductEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.endObject()
  }

  /**
   * The capacity of 35 matches the label length exactly: 21 characters of prefix, 13 for the type
   * name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ProductEntity").append(')') }
}
