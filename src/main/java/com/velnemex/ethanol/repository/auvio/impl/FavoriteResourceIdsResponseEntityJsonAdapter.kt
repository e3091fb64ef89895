/*
 * Handles the outer favorites response, a JSON object with a status string and a nested data
 * object. fromJson reads status with a String adapter. It passes the data value to the adapter
 * Moshi resolves for FavoriteDataResourceIdsResponseEntity, so the inner lists are checked there.
 * Both keys are required and must be non-null. toJson writes status and then the nested object.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FavoriteResourceIdsResponseEntityJsonAdapter(moshi: Moshi) : JsonAdapter<FavoriteResourceIdsResponseEntity>() {

  private val options: JsonReader.Options = JsonReader.Options.of("status", "data")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")
  private val favoriteDataResourceIdsResponseEntityAdapter: JsonAdapter<FavoriteDataResourceIdsResponseEntity> =
      moshi.adapter(FavoriteDataResourceIdsResponseEntity::class.java, emptySet(), "data")

  override fun fromJson(reader: JsonReader): FavoriteResourceIdsResponseEntity {
    var status: String? = null
    var data: FavoriteDataResourceIdsResponseEntity? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> status = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("status", "status", reader)
        // Error messages name the property data_ and the JSON key data. An input such as
        // {"status":"ok"} with no data key fails when the entity is constructed after endObject.
        1 -> data = favoriteDataResourceIdsResponseEntityAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("data_", "data", reader)
        -1 -> reader.skipName().also { reader.skipValue() }
      }
    }
    reader.endObject()
    return FavoriteResourceIdsResponseEntity(
      status = status ?: throw Util.missingProperty("status", "status", reader),
      data = data ?: throw Util.missingProperty("data_", "data", reader),
    )
  }

  override fun toJson(writer: JsonWriter, entity: FavoriteResourceIdsResponseEntity?) {
    // A null entity throws, so writing null needs nullSafe().
    if (entity == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, entity.status)
    writer.name("data")
    favoriteDataResourceIdsResponseEntityAdapter.toJson(writer, entity.data)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(${"FavoriteResourceIdsResponseEntity"})"
}
