/*
 * Converts a WidgetRadioLiveItemEntity to and from a JSON object with Moshi, where all six
 * properties are required and non-null. fromJson reads each known key with the adapter for its
 * type and skips unknown ones. A JSON null throws as soon as it is read. A key still absent after
 * the object ends throws when the constructor arguments are built. toJson writes the six keys back
 * in the order of the options list.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class WidgetRadioLiveItemEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<WidgetRadioLiveItemEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "subtitle", "duration", "scheduledFrom",
      "channel")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Requested for the primitive int type; in fromJson, duration is held as a nullable Int only to
   * tell an absent key from a value that was read.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "duration")

  private val channelAdapter: JsonAdapter<ChannelEntity> = moshi.adapter(ChannelEntity::class.java, emptySet(),
      "channel")

  public override fun fromJson(reader: JsonReader): WidgetRadioLiveItemEntity {
    reader.beginObject()
    var id: String? = null
    var title: String? = null
    var subtitle: String? = null
    var duration: Int? = null
    var scheduledFrom: String? = null
    var channel: ChannelEntity? = null
    // A repeated key overwrites the earlier value, since each branch simply reassigns.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // selectName leaves an unmatched name in place, so the name and its value are both
          // skipped.
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        2 -> subtitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subtitle", "subtitle", reader)
        3 -> duration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration", "duration", reader)
        4 -> scheduledFrom = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("scheduledFrom", "scheduledFrom", reader)
        5 -> channel = channelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel", "channel", reader)
      }
    }
    reader.endObject()
    // Arguments are checked in the order written, so when several keys are missing the error names
    // the first one, for example id before channel.
    return WidgetRadioLiveItemEntity(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        subtitle = subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader),
        duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
        scheduledFrom = scheduledFrom ?: throw Util.missingProperty("scheduledFrom", "scheduledFrom", reader),
        channel = channel ?: throw Util.missingProperty("channel", "channel", reader)
    )
  }

  /**
   * A null entity is rejected, and all six keys are written in the options order.
   */
  public override fun toJson(writer: JsonWriter, value_: WidgetRadioLiveItemEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    stringAdapter.toJson(writer, value_.subtitle)
    writer.name("duration")
    intAdapter.toJson(writer, value_.duration)
    writer.name("scheduledFrom")
    stringAdapter.toJson(writer, value_.scheduledFrom)
    writer.name("channel")
    channelAdapter.toJson(writer, value_.channel)
    writer.endObject()
  }

  public override fun toString(): String {
    // 47 is the exact result length: 21 prefix characters, 25 for the class name and one for the
    // closing parenthesis.
    return buildString(47) {
      append("GeneratedJsonAdapter(").append("WidgetRadioLiveItemEntity").append(')') }
  }
}
