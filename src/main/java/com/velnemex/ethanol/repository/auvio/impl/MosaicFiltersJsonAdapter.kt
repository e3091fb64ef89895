/*
 * Converts MosaicFilters, a pair of optional lists named categories and periods, to and from JSON.
 * Each list is read and written by a parameterized List adapter from Moshi, which handles each
 * element with the adapter that Moshi resolves for that element type. Absent or null lists stay
 * null, and names outside the two options are skipped.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MosaicFiltersJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MosaicFilters>() {
    private val options: JsonReader.Options = JsonReader.Options.of("categories", "periods")

    /**
     * Built from the parameterized type List<MosaicCategoryFilterItemEntity>, so Moshi resolves
     * the element adapter once here rather than on every call.
     */
    private val nullableListOfMosaicCategoryFilterItemEntityAdapter: JsonAdapter<List<MosaicCategoryFilterItemEntity>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                MosaicCategoryFilterItemEntity::class.java,
            ),
            emptySet(),
            "categories",
        )

    private val nullableListOfMosaicPeriodFilterItemEntityAdapter: JsonAdapter<List<MosaicPeriodFilterItemEntity>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                MosaicPeriodFilterItemEntity::class.java,
            ),
            emptySet(),
            "periods",
        )

    override fun fromJson(reader: JsonReader): MosaicFilters {
        var categories: List<MosaicCategoryFilterItemEntity>? = null
        var periods: List<MosaicPeriodFilterItemEntity>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null leaves categories null. A malformed element fails with whatever
                // error the element adapter throws.
                0 -> categories = nullableListOfMosaicCategoryFilterItemEntityAdapter.fromJson(reader)
                1 -> periods = nullableListOfMosaicPeriodFilterItemEntityAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both arguments may be null, for example when the input is an empty object {}.
        return MosaicFilters(categories, periods)
    }

    override fun toJson(
        writer: JsonWriter,
        value: MosaicFilters?,
    ) {
        // Refuses a null MosaicFilters; the adapter must be wrapped in nullSafe() to write one.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        // Writes the categories list before the periods list, whatever order they had in the
        // input.
        writer.name("categories")
        nullableListOfMosaicCategoryFilterItemEntityAdapter.toJson(writer, value.categories)

        writer.name("periods")
        nullableListOfMosaicPeriodFilterItemEntityAdapter.toJson(writer, value.periods)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MosaicFilters)"
}
