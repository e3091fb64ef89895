/*
 * Reads and writes FavoriteAddRequestBody as a JSON object with two string keys, resourceType and
 * resourceId, through one shared Moshi String adapter. fromJson accepts the keys in any order and
 * builds the body only after the object is closed. toJson always emits resourceType first, then
 * resourceId.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FavoriteAddRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<FavoriteAddRequestBody>() {

  private val options: JsonReader.Options = JsonReader.Options.of("resourceType", "resourceId")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "resourceType")

  override fun fromJson(reader: JsonReader): FavoriteAddRequestBody {
    var resourceType: String? = null
    var resourceId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Both fields are required. A null value throws at once, and a missing key throws only when
      // the body is built, so {"resourceType":"x"} is read fully and then fails on resourceId.
      when (reader.selectName(options)) {
        0 -> resourceType = stringAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("resourceType", "resourceType", reader)
        1 -> resourceId = stringAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("resourceId", "resourceId", reader)
        -1 -> reader.skipName().also { reader.skipValue() }
      }
    }
    reader.endObject()
    return FavoriteAddRequestBody(
      resourceType = resourceType ?: throw Util.missingProperty("resourceType", "resourceType", reader),
      resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
    )
  }

  override fun toJson(writer: JsonWriter, body: FavoriteAddRequestBody?) {
    // A null body is rejected here, so writing null needs the adapter wrapped in nullSafe().
    if (body == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("resourceType")
    stringAdapter.toJson(writer, body.resourceType)
    writer.name("resourceId")
    stringAdapter.toJson(writer, body.resourceId)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(${"FavoriteAddRequestBody"})"
}
