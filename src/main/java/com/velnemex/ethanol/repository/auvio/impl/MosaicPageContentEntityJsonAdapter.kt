/*
 * Converts MosaicPageContentEntity to and from JSON: three strings (id, pageType, title) and a
 * nested MosaicFilters object. fromJson assigns whatever each adapter returns, with no checks for
 * presence or null. Any field the input lacks is passed to the constructor as null. Reading and
 * writing the nested filters object is delegated to the MosaicFilters adapter that Moshi supplies.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MosaicPageContentEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MosaicPageContentEntity>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "pageType",
            "title",
            "filters",
        )

    /**
     * One string adapter serves all three string fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Delegates the whole nested "filters" object to the adapter Moshi returns for MosaicFilters.
     */
    private val mosaicFiltersAdapter: JsonAdapter<MosaicFilters> =
        moshi.adapter(MosaicFilters::class.java, emptySet(), "filters")

    override fun fromJson(reader: JsonReader): MosaicPageContentEntity {
        var id: String? = null
        var pageType: String? = null
        var title: String? = null
        var filters: MosaicFilters? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No null check here, unlike the item adapters, so a JSON null or a missing field
                // becomes null.
                0 -> id = stringAdapter.fromJson(reader)
                1 -> pageType = stringAdapter.fromJson(reader)
                2 -> title = stringAdapter.fromJson(reader)
                3 -> filters = mosaicFiltersAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Passes the four values in declaration order.
        return MosaicPageContentEntity(id, pageType, title, filters)
    }

    override fun toJson(
        writer: JsonWriter,
        value: MosaicPageContentEntity?,
    ) {
        // A null entity throws rather than producing JSON null; wrap in nullSafe() to permit it.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("pageType")
        stringAdapter.toJson(writer, value.pageType)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("filters")
        mosaicFiltersAdapter.toJson(writer, value.filters)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MosaicPageContentEntity)"
}
