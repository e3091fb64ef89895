/*
 * Converts between JSON objects holding a single "price" key and OfferingPriceEntity, and hands
 * the nested value to the PriceEntity adapter taken from Moshi. fromJson scans the keys, skips
 * unknown ones and requires a non-null price. toJson writes that one key back.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class OfferingPriceEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OfferingPriceEntity>() {
    /**
     * selectName returns 0 for "price" and -1 for any other name, and the when branches in
     * fromJson depend on that index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("price")

    private val priceAdapter: JsonAdapter<PriceEntity> = moshi.adapter<PriceEntity>(
        PriceEntity::class.java,
        emptySet(),
        "price",
    )

    override fun fromJson(reader: JsonReader): OfferingPriceEntity {
        // The local stays null until the key is seen, so an absent key is caught after the loop,
        // and a repeated key keeps its last value.
        var price: PriceEntity? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> price = priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OfferingPriceEntity(
            price = price ?: throw Util.missingProperty("price", "price", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: OfferingPriceEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("price")
        priceAdapter.toJson(writer, value_.price)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OfferingPriceEntity)"
}
