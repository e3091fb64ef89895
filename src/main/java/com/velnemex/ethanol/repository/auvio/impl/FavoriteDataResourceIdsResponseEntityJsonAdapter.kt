/*
 * Parses and writes FavoriteDataResourceIdsResponseEntity, a JSON object holding two string
 * arrays. A single List<String> adapter, built from a parameterized type, serves both medias and
 * programs. fromJson keeps the last value seen for each key and skips unknown keys. It requires
 * both keys to be present with non-null arrays. toJson writes medias and then programs.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FavoriteDataResourceIdsResponseEntityJsonAdapter(moshi: Moshi) : JsonAdapter<FavoriteDataResourceIdsResponseEntity>() {

  private val options: JsonReader.Options = JsonReader.Options.of("medias", "programs")
  private val stringListAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "medias")

  override fun fromJson(reader: JsonReader): FavoriteDataResourceIdsResponseEntity {
    var medias: List<String>? = null
    var programs: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For example, {"medias":["a"],"programs":[],"x":1} gives medias [a] and an empty programs
        // list, with x skipped. {"medias":["a"]} throws missingProperty for programs after
        // endObject.
        0 -> medias = stringListAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("medias", "medias", reader)
        1 -> programs = stringListAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("programs", "programs", reader)
        -1 -> reader.skipName().also { reader.skipValue() }
      }
    }
    reader.endObject()
    return FavoriteDataResourceIdsResponseEntity(
      medias = medias ?: throw Util.missingProperty("medias", "medias", reader),
      programs = programs ?: throw Util.missingProperty("programs", "programs", reader),
    )
  }

  override fun toJson(writer: JsonWriter, entity: FavoriteDataResourceIdsResponseEntity?) {
    // A null entity is rejected, so wrap the adapter in nullSafe() to allow writing null.
    if (entity == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("medias")
    stringListAdapter.toJson(writer, entity.medias)
    writer.name("programs")
    stringListAdapter.toJson(writer, entity.programs)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(${"FavoriteDataResourceIdsResponseEntity"})"
}
