/*
 * Reads and writes SettingsChartBeatMetadataEntity as a JSON object holding two required strings,
 * accountId and siteId, both decoded by one shared String adapter. Reading loops over the keys and
 * then builds the entity. Writing emits both names in a fixed order.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

internal class SettingsChartBeatMetadataEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<SettingsChartBeatMetadataEntity>() {
  /**
   * The position of each name sets the index that selectName returns: 0 for accountId, 1 for
   * siteId, and -1 for anything else, which the loop skips together with its value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accountId", "siteId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accountId")

  override fun fromJson(reader: JsonReader): SettingsChartBeatMetadataEntity {
    reader.beginObject()
    var accountId: String? = null
    var siteId: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails here through unexpectedNull, and a repeated key replaces the
        // earlier value.
        0 -> accountId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountId",
              "accountId", reader)
        1 -> siteId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("siteId", "siteId",
              reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field that is still null after the loop means its key was absent, which is reported
    // through missingProperty.
    return SettingsChartBeatMetadataEntity(
        accountId = accountId ?: throw Util.missingProperty("accountId", "accountId", reader),
        siteId = siteId ?: throw Util.missingProperty("siteId", "siteId", reader)
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: SettingsChartBeatMetadataEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accountId")
    stringAdapter.toJson(writer, value_.accountId)
    writer.name("siteId")
    stringAdapter.toJson(writer, value_.siteId)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SettingsChartBeatMetadataEntity)"
}
