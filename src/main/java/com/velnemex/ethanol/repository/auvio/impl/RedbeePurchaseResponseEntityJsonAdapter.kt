/*
 * Converts RedbeePurchaseResponseEntity to and from a JSON object with two list-valued keys.
 * Adapters for both lists are obtained from Moshi once, at construction, and reused on every call.
 * fromJson collects values into nullable locals while walking the object and builds the entity
 * only after endObject, so the keys may come in any order. toJson writes both keys in a fixed
 * order.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RedbeePurchaseResponseEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RedbeePurchaseResponseEntity>() {
    /**
     * The position of each name is the index that selectName returns: 0 is
     * consumedProductOfferingDiscounts and 1 is purchases. Reordering this list means reordering
     * the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "consumedProductOfferingDiscounts",
        "purchases",
    )

    private val consumedProductOfferingDiscountsAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "consumedProductOfferingDiscounts",
        )

    /**
     * The adapter that Moshi resolves for RedbeePurchaseEntity parses each element of the list.
     */
    private val purchasesAdapter: JsonAdapter<List<RedbeePurchaseEntity>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RedbeePurchaseEntity::class.java,
            ),
            emptySet(),
            "purchases",
        )

    override fun fromJson(reader: JsonReader): RedbeePurchaseResponseEntity {
        var consumedProductOfferingDiscounts: List<String>? = null
        var purchases: List<RedbeePurchaseEntity>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here instead of being stored. A key that appears
                // twice overwrites the earlier value, so the last one wins.
                0 -> consumedProductOfferingDiscounts =
                    consumedProductOfferingDiscountsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "consumedProductOfferingDiscounts",
                            "consumedProductOfferingDiscounts",
                            reader,
                        )

                1 -> purchases =
                    purchasesAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("purchases", "purchases", reader)

                -1 -> { // Unknown name, skip it.
                    // selectName does not consume a name that matched nothing, so the name must be
                    // skipped before skipValue drops its whole value, nested or not.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that was never seen is still null here and throws missingProperty. For example,
        // {"purchases": []} fails on consumedProductOfferingDiscounts.
        return RedbeePurchaseResponseEntity(
            consumedProductOfferingDiscounts = consumedProductOfferingDiscounts ?: throw Util.missingProperty(
                "consumedProductOfferingDiscounts",
                "consumedProductOfferingDiscounts",
                reader,
            ),
            purchases = purchases ?: throw Util.missingProperty("purchases", "purchases", reader),
        )
    }

    /**
     * A null entity is rejected rather than written as JSON null. Both keys are written in the
     * same order as options.
     */
    override fun toJson(writer: JsonWriter, value_: RedbeePurchaseResponseEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("consumedProductOfferingDiscounts")
        consumedProductOfferingDiscountsAdapter.toJson(writer, value_.consumedProductOfferingDiscounts)
        writer.name("purchases")
        purchasesAdapter.toJson(writer, value_.purchases)
        writer.endObject()
    }

    /**
     * The capacity of 50 is the exact length: 21 characters for "GeneratedJsonAdapter(", 28 for
     * the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("RedbeePurchaseResponseEntity").append(')')
    }
}
