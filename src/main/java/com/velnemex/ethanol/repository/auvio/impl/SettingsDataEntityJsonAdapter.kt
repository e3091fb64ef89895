/*
 * Converts a settings JSON object with four required nested objects (menu, menu-kids, copywriting
 * and globalMeta) to and from SettingsDataEntity. Each nested object is delegated to its own Moshi
 * adapter, and one menu adapter serves both menu keys. Reading collects the four values while
 * walking the keys and then builds the entity. Writing emits the four names in a fixed order.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

internal class SettingsDataEntityJsonAdapter(moshi: Moshi) : JsonAdapter<SettingsDataEntity>() {
  /**
   * The JSON key "menu-kids" differs from the Kotlin property menuKids. Error messages and output
   * use the hyphenated name, while the entity uses the property name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("menu", "menu-kids",
      "copywriting", "globalMeta")

  /**
   * Shared by "menu" and "menu-kids" because both hold the same SettingsDataMenuEntity type.
   */
  private val menuAdapter: JsonAdapter<SettingsDataMenuEntity> =
      moshi.adapter(SettingsDataMenuEntity::class.java, emptySet(), "menu")

  private val copywritingAdapter: JsonAdapter<CopywritingEntity> =
      moshi.adapter(CopywritingEntity::class.java, emptySet(), "copywriting")

  private val globalMetaAdapter: JsonAdapter<SettingsGlobalMetadataEntity> =
      moshi.adapter(SettingsGlobalMetadataEntity::class.java, emptySet(), "globalMeta")

  override fun fromJson(reader: JsonReader): SettingsDataEntity {
    reader.beginObject()
    var menu: SettingsDataMenuEntity? = null
    var menuKids: SettingsDataMenuEntity? = null
    var copywriting: CopywritingEntity? = null
    var globalMeta: SettingsGlobalMetadataEntity? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Every branch throws on an explicit JSON null, so none of the four values can be null
        // once read. Unknown keys are skipped together with their values.
        0 -> menu = menuAdapter.fromJson(reader) ?: throw Util.unexpectedNull("menu", "menu", reader)
        1 -> menuKids = menuAdapter.fromJson(reader) ?: throw Util.unexpectedNull("menuKids",
            "menu-kids", reader)
        2 -> copywriting = copywritingAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "copywriting", "copywriting", reader)
        3 -> globalMeta = globalMetaAdapter.fromJson(reader) ?: throw Util.unexpectedNull("globalMeta",
            "globalMeta", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If any of the four keys is missing from the input, construction aborts through
    // missingProperty, which names both the property and its JSON key, for example menuKids and
    // menu-kids.
    return SettingsDataEntity(
        menu = menu ?: throw Util.missingProperty("menu", "menu", reader),
        menuKids = menuKids ?: throw Util.missingProperty("menuKids", "menu-kids", reader),
        copywriting = copywriting ?: throw Util.missingProperty("copywriting", "copywriting",
            reader),
        globalMeta = globalMeta ?: throw Util.missingProperty("globalMeta", "globalMeta", reader)
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: SettingsDataEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("menu")
    menuAdapter.toJson(writer, value_.menu)
    // Writes the hyphenated key so that the output reads back through the same options list.
    writer.name("menu-kids")
    menuAdapter.toJson(writer, value_.menuKids)
    writer.name("copywriting")
    copywritingAdapter.toJson(writer, value_.copywriting)
    writer.name("globalMeta")
    globalMetaAdapter.toJson(writer, value_.globalMeta)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SettingsDataEntity)"
}
