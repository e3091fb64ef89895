/*
 * Turns one JSON object into a WidgetDataMediaTrailerEntity and back with Moshi. Reading walks the
 * object's keys once, matches each against a fixed options table by index, and passes the value to
 * one of three child adapters that are taken from the Moshi instance at construction. Values sit
 * in local nullable variables until the object is closed, and only then do missing required keys
 * become errors. Writing emits the keys in the same order as the options table, through the same
 * child adapters.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes WidgetDataMediaTrailerEntity as one JSON object. The first thirteen keys are
 * required and may not be null. channelLabel is optional.
 */
public class WidgetDataMediaTrailerEntityJsonAdapter(moshi: Moshi) :
  JsonAdapter<WidgetDataMediaTrailerEntity>() {
  /**
   * selectName returns a key's position in this list, so the when branches in fromJson depend on
   * this order. For example, "videoCount" is the thirteenth entry and comes back as 12. Adding or
   * moving a key means renumbering those branches, and any key not listed comes back as -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "title", "subtitle",
      "path", "pathTitle", "mediaId", "mediaTitle", "mediaSubtitle", "programTitle",
      "programSubtitle", "programDescription", "videoCount", "channelLabel")

  /**
   * Shared by all twelve required text keys, even though it is requested under the name id.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "videoCount")

  /**
   * Kept apart from stringAdapter because its result is typed as nullable. fromJson stores
   * whatever it returns for channelLabel, null included, with no check.
   */
  private val channelLabelAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "channelLabel")

  /**
   * The builder's capacity of 50 is the exact length of the text: 21 characters for the prefix, 28
   * for the class name and 1 for the closing bracket.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("WidgetDataMediaTrailerEntity").append(')')
    }

  /**
   * Each local starts as null, meaning "not seen yet". A duplicate key simply overwrites the
   * earlier value, so the last occurrence wins.
   */
  override fun fromJson(reader: JsonReader): WidgetDataMediaTrailerEntity {
    var id: String? = null
    var type: String? = null
    var title: String? = null
    var subtitle: String? = null
    var path: String? = null
    var pathTitle: String? = null
    var mediaId: String? = null
    var mediaTitle: String? = null
    var mediaSubtitle: String? = null
    var programTitle: String? = null
    var programSubtitle: String? = null
    var programDescription: String? = null
    var videoCount: Int? = null
    var channelLabel: String? = null
    // beginObject must come before the loop and fails if the next token is not an object.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with an explicit null fails here at once, while an absent key is
        // caught only after the loop. Both paths end in an exception that names the key and the
        // reader's path.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        3 -> subtitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subtitle",
            "subtitle", reader)
        4 -> path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path", "path",
            reader)
        5 -> pathTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pathTitle",
            "pathTitle", reader)
        6 -> mediaId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaId",
            "mediaId", reader)
        7 -> mediaTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaTitle",
            "mediaTitle", reader)
        8 -> mediaSubtitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "mediaSubtitle", "mediaSubtitle", reader)
        9 -> programTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "programTitle", "programTitle", reader)
        10 -> programSubtitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "programSubtitle", "programSubtitle", reader)
        11 -> programDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "programDescription", "programDescription", reader)
        12 -> videoCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoCount",
            "videoCount", reader)
        // channelLabel is the only key with no null check, so both an explicit null and an absent
        // key leave it null.
        13 -> channelLabel = channelLabelAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // A -1 from selectName leaves the name unconsumed, so the name is skipped first and then
          // its value, whatever its shape. This lets extra keys in the input pass without error.
          reader.skipValue()
        }

      }
    }
    // Closing the object before the checks below means a missing key is reported only after the
    // whole object has been consumed.
    reader.endObject()
    // Example: an object with every key except mediaId reaches this point with mediaId still null
    // and throws at that argument. Arguments are checked in order, so only the first missing key
    // is named.
    return WidgetDataMediaTrailerEntity(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        subtitle = subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader),
        path = path ?: throw Util.missingProperty("path", "path", reader),
        pathTitle = pathTitle ?: throw Util.missingProperty("pathTitle", "pathTitle", reader),
        mediaId = mediaId ?: throw Util.missingProperty("mediaId", "mediaId", reader),
        mediaTitle = mediaTitle ?: throw Util.missingProperty("mediaTitle", "mediaTitle", reader),
        mediaSubtitle = mediaSubtitle ?: throw Util.missingProperty("mediaSubtitle", "mediaSubtitle",
            reader),
        programTitle = programTitle ?: throw Util.missingProperty("programTitle", "programTitle",
            reader),
        programSubtitle = programSubtitle ?: throw Util.missingProperty("programSubtitle",
            "programSubtitle", reader),
        programDescription = programDescription ?: throw
            Util.missingProperty("programDescription", "programDescription", reader),
        videoCount = videoCount ?: throw Util.missingProperty("videoCount", "videoCount", reader),
        channelLabel = channelLabel
    )
  }

  override fun toJson(writer: JsonWriter, value_: WidgetDataMediaTrailerEntity?) {
    if (value_ == null) {
      // Throws instead of writing a JSON null for the whole object. The nullable channelLabel
      // field is still handed to channelLabelAdapter below.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is named in this fixed order. How a null channelLabel comes out is left to the
    // writer's null setting.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    stringAdapter.toJson(writer, value_.subtitle)
    writer.name("path")
    stringAdapter.toJson(writer, value_.path)
    writer.name("pathTitle")
    stringAdapter.toJson(writer, value_.pathTitle)
    writer.name("mediaId")
    stringAdapter.toJson(writer, value_.mediaId)
    writer.name("mediaTitle")
    stringAdapter.toJson(writer, value_.mediaTitle)
    writer.name("mediaSubtitle")
    stringAdapter.toJson(writer, value_.mediaSubtitle)
    writer.name("programTitle")
    stringAdapter.toJson(writer, value_.programTitle)
    writer.name("programSubtitle")
    stringAdapter.toJson(writer, value_.programSubtitle)
    writer.name("programDescription")
    stringAdapter.toJson(writer, value_.programDescription)
    writer.name("videoCount")
    // videoCount goes through intAdapter and is written as a JSON number, not a string.
    intAdapter.toJson(writer, value_.videoCount)
    writer.name("channelLabel")
    channelLabelAdapter.toJson(writer, value_.channelLabel)
    writer.endObject()
  }
}
