/*
 * Converts a WidgetHeroDataListEntity to and from a JSON object holding an id, a type and a
 * content list. The two text keys share one String adapter. content goes through a list adapter
 * whose elements are handled by whatever adapter Moshi supplies for IWidgetItemEntity. All three
 * keys are required and non-null, and unknown keys are skipped.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class WidgetHeroDataListEntityJsonAdapter(moshi: Moshi) :
  JsonAdapter<WidgetHeroDataListEntity>() {
  /**
   * This order fixes the branch numbers in fromJson: id is 0, type 1 and content 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "content")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Built from a parameterized List<IWidgetItemEntity> type, so each element goes through the
   * IWidgetItemEntity adapter. A plain List class would lose the element type.
   */
  private val contentAdapter: JsonAdapter<List<IWidgetItemEntity>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, IWidgetItemEntity::class.java),
      emptySet(), "content")

  /**
   * Capacity 46 is 21 + 24 + 1, the exact length of the text.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("WidgetHeroDataListEntity").append(')')
    }

  override fun fromJson(reader: JsonReader): WidgetHeroDataListEntity {
    var id: String? = null
    var type: String? = null
    var content: List<IWidgetItemEntity>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        // Only a null list is rejected here; an empty array gives an empty list and passes.
        2 -> content = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "content", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }

      }
    }
    reader.endObject()
    // Checks run in argument order, so when several keys are missing only id, then type, then
    // content is reported first.
    return WidgetHeroDataListEntity(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        content = content ?: throw Util.missingProperty("content", "content", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WidgetHeroDataListEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("content")
    // The list is written as a JSON array, each element going through the same element adapter
    // used when reading.
    contentAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
