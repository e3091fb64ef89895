/*
 * Converts an anonymous auth request, made of a nested device object and a deviceId string, to and
 * from JSON. The device value goes to the device adapter resolved from Moshi, so that adapter's
 * own key checks apply inside this object, while deviceId uses a string adapter. Reading throws if
 * either key is null or absent and skips any other key. Writing emits device, then deviceId.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RedbeeAnonymousAuthRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RedbeeAnonymousAuthRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("device", "deviceId")

  private val deviceAdapter: JsonAdapter<RedbeeAnonymousAuthRequestDevice> =
      moshi.adapter(RedbeeAnonymousAuthRequestDevice::class.java, emptySet(), "device")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deviceId")

  override fun fromJson(reader: JsonReader): RedbeeAnonymousAuthRequest {
    var device: RedbeeAnonymousAuthRequestDevice? = null
    var deviceId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An exception from the nested device adapter, such as a missing width, ends the parsing
        // of the whole request.
        0 -> device = deviceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device", "device",
            reader)
        1 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
            "deviceId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RedbeeAnonymousAuthRequest(
        device = device ?: throw Util.missingProperty("device", "device", reader),
        deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RedbeeAnonymousAuthRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("device")
    deviceAdapter.toJson(writer, value_.device)
    writer.name("deviceId")
    stringAdapter.toJson(writer, value_.deviceId)
    writer.endObject()
  }

  /**
   * The capacity of 48 is 21 prefix characters, 26 for the type name and 1 parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("RedbeeAnonymousAuthRequest").append(')') }
}
