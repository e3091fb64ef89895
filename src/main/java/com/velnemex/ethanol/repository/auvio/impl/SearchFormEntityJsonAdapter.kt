/*
 * Converts a JSON object with the string fields contentPath and placeholder to and from
 * SearchFormEntity, using Moshi's streaming reader and writer. Reading collects both values while
 * looping over the keys and then builds the entity. Writing emits both names in a fixed order.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

internal class SearchFormEntityJsonAdapter(moshi: Moshi) : JsonAdapter<SearchFormEntity>() {
  /**
   * The position of each name here sets the index that selectName returns: 0 for contentPath, 1
   * for placeholder, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("contentPath", "placeholder")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "contentPath")

  override fun fromJson(reader: JsonReader): SearchFormEntity {
    reader.beginObject()
    var contentPath: String? = null
    var placeholder: String? = null
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value. An explicit JSON null throws at once, while
      // an absent key is only caught after the loop.
      when (reader.selectName(options)) {
        0 -> contentPath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentPath",
              "contentPath", reader)
        1 -> placeholder = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("placeholder",
              "placeholder", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If either field is still null here, its key never appeared, so construction fails with a
    // missing-property error that names it.
    return SearchFormEntity(
        contentPath = contentPath ?: throw Util.missingProperty("contentPath", "contentPath",
            reader),
        placeholder = placeholder ?: throw Util.missingProperty("placeholder", "placeholder",
            reader)
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: SearchFormEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contentPath")
    stringAdapter.toJson(writer, value_.contentPath)
    writer.name("placeholder")
    stringAdapter.toJson(writer, value_.placeholder)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SearchFormEntity)"
}
