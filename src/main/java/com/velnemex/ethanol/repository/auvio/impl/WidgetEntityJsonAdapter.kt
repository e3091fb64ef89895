/*
 * Converts a WidgetEntity to and from a JSON object with status, meta, links and data keys, using
 * Moshi. Reading keeps each value in a local until the object ends. status and data must be
 * present and non-null, while meta and links may be absent or null. The data value is handed to
 * whatever adapter Moshi supplies for IWidgetDataEntity, so its concrete form is decided there.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class WidgetEntityJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetEntity>() {
  /**
   * The index order here drives the when branches in fromJson: status is 0, meta 1, links 2 and
   * data 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "meta", "links",
      "data")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")

  private val metaAdapter: JsonAdapter<WidgetMetaEntity?> =
      moshi.adapter(WidgetMetaEntity::class.java, emptySet(), "meta")

  private val linksAdapter: JsonAdapter<WidgetLinksEntity?> =
      moshi.adapter(WidgetLinksEntity::class.java, emptySet(), "links")

  private val dataAdapter: JsonAdapter<IWidgetDataEntity> = moshi.adapter(IWidgetDataEntity::class.java,
      emptySet(), "data")

  /**
   * Capacity 34 is the exact length of the text: 21 for the prefix, 12 for the class name and 1
   * for the bracket.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("WidgetEntity").append(')')
    }

  override fun fromJson(reader: JsonReader): WidgetEntity {
    var status: Int? = null
    var meta: WidgetMetaEntity? = null
    var links: WidgetLinksEntity? = null
    var data: IWidgetDataEntity? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        1 -> meta = metaAdapter.fromJson(reader)
        2 -> links = linksAdapter.fromJson(reader)
        // A null data value fails here at once, while an absent one fails only after the loop has
        // ended.
        3 -> data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }

      }
    }
    reader.endObject()
    // meta and links pass through as read, so a missing key and an explicit null both give null.
    return WidgetEntity(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        meta = meta,
        links = links,
        data = data ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WidgetEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    intAdapter.toJson(writer, value_.status)
    writer.name("meta")
    metaAdapter.toJson(writer, value_.meta)
    writer.name("links")
    linksAdapter.toJson(writer, value_.links)
    writer.name("data")
    // data is written through the IWidgetDataEntity adapter, so the shape of this value depends on
    // that adapter.
    dataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
