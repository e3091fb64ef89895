/*
 * Converts between a JSON object and WidgetLinksEntity, which has four string fields. Only first
 * must be present and non-null; last, prev and next may be absent or null. fromJson matches keys
 * through the options table, fills local variables and builds the entity once the object closes,
 * while toJson writes all four names in a fixed order.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WidgetLinksEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WidgetLinksEntity>() {
  /**
   * selectName returns the position of a key in this list, so the order here must match the
   * numbered branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("first", "last", "prev", "next")

  private val firstAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "first")

  /**
   * This is a String adapter typed as nullable, and fromJson reuses it for prev and next.
   */
  private val lastAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "last")

  override fun fromJson(reader: JsonReader): WidgetLinksEntity {
    var first: String? = null
    var last: String? = null
    var prev: String? = null
    var next: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> first = firstAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("first", "first", reader)
        1 -> last = lastAdapter.fromJson(reader)
        2 -> prev = lastAdapter.fromJson(reader)
        3 -> next = lastAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If first never appeared, construction fails here with missingProperty; an explicit JSON null
    // for it has already failed in the loop with unexpectedNull.
    return WidgetLinksEntity(
        first = first ?: throw Util.missingProperty("first", "first", reader),
        last = last,
        prev = prev,
        next = next
    )
  }

  override fun toJson(writer: JsonWriter, value_: WidgetLinksEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("first")
    firstAdapter.toJson(writer, value_.first)
    writer.name("last")
    lastAdapter.toJson(writer, value_.last)
    writer.name("prev")
    lastAdapter.toJson(writer, value_.prev)
    writer.name("next")
    lastAdapter.toJson(writer, value_.next)
    writer.endObject()
  }

  /**
   * 39 is the exact length: 21 for the prefix, 17 for the type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("WidgetLinksEntity").append(')') }
}
