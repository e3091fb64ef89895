/*
 * Maps FavoriteRemoveRequestBody to and from a JSON object with resourceType and resourceId string
 * keys, sharing one String adapter for both. It handles the same key layout as the add request
 * adapter. Keys may come in any order and unknown keys are skipped. Both values must be present
 * and non-null before the body is constructed.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FavoriteRemoveRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<FavoriteRemoveRequestBody>() {

  private val options: JsonReader.Options = JsonReader.Options.of("resourceType", "resourceId")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "resourceType")

  override fun fromJson(reader: JsonReader): FavoriteRemoveRequestBody {
    var resourceType: String? = null
    var resourceId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key keeps its last value. A JSON null for either key throws immediately instead
      // of waiting for the missing-key check.
      when (reader.selectName(options)) {
        0 -> resourceType = stringAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("resourceType", "resourceType", reader)
        1 -> resourceId = stringAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("resourceId", "resourceId", reader)
        -1 -> reader.skipName().also { reader.skipValue() }
      }
    }
    reader.endObject()
    return FavoriteRemoveRequestBody(
      resourceType = resourceType ?: throw Util.missingProperty("resourceType", "resourceType", reader),
      resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
    )
  }

  override fun toJson(writer: JsonWriter, body: FavoriteRemoveRequestBody?) {
    // Null bodies throw, so callers writing nullable values must use nullSafe().
    if (body == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("resourceType")
    stringAdapter.toJson(writer, body.resourceType)
    writer.name("resourceId")
    stringAdapter.toJson(writer, body.resourceId)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(${"FavoriteRemoveRequestBody"})"
}
