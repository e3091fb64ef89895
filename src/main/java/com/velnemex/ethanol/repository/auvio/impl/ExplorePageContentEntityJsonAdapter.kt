/*
 * Converts ExplorePageContentEntity to and from a JSON object using Moshi's streaming reader and
 * writer. fromJson walks the object's keys once and matches each against a fixed option list. It
 * hands each value to a String adapter or a SearchFormEntity adapter, both taken from the Moshi
 * instance at construction. Only searchForm is required, so id, pageType and title stay null when
 * absent or null. toJson writes all four keys in a fixed order.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ExplorePageContentEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ExplorePageContentEntity>() {

  /**
   * The position of each name here is the index selectName returns, so the when branches below
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "pageType", "title", "searchForm")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
  private val searchFormEntityAdapter: JsonAdapter<SearchFormEntity> =
    moshi.adapter(SearchFormEntity::class.java, emptySet(), "searchForm")

  override fun fromJson(reader: JsonReader): ExplorePageContentEntity {
    var id: String? = null
    var pageType: String? = null
    var title: String? = null
    var searchForm: SearchFormEntity? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value. An unknown key gives -1, and then both its
      // name and its value are skipped.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
        1 -> pageType = stringAdapter.fromJson(reader)
        2 -> title = stringAdapter.fromJson(reader)
        3 -> searchForm = searchFormEntityAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("searchForm", "searchForm", reader)
        -1 -> reader.skipName().also { reader.skipValue() }
      }
    }
    reader.endObject()

    return ExplorePageContentEntity(
      id = id,
      pageType = pageType,
      title = title,
      searchForm = searchForm ?: throw Util.missingProperty("searchForm", "searchForm", reader),
    )
  }

  override fun toJson(writer: JsonWriter, entity: ExplorePageContentEntity?) {
    if (entity == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, entity.id)
    writer.name("pageType")
    stringAdapter.toJson(writer, entity.pageType)
    writer.name("title")
    stringAdapter.toJson(writer, entity.title)
    writer.name("searchForm")
    searchFormEntityAdapter.toJson(writer, entity.searchForm)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(${"ExplorePageContentEntity"})"
}
