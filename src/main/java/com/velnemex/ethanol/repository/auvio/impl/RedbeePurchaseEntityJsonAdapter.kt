/*
 * Converts a purchase record, RedbeePurchaseEntity, between Kotlin and a JSON object of ten string
 * fields plus the boolean activated. fromJson scans keys in any order into nullable locals and
 * skips unknown ones. After the closing brace it requires all eleven fields to be present. toJson
 * writes all eleven in the fixed order of the options list. Date-like fields such as startedAt,
 * from and until stay raw strings with no parsing or range check; two adapters, one for every
 * string field and one for the boolean, are shared across calls.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi-generated [JsonAdapter] for [RedbeePurchaseEntity].
 */
class RedbeePurchaseEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RedbeePurchaseEntity>() {
    /**
     * selectName returns the position in this list, so inserting a name shifts every later index
     * and must be mirrored in the when branches; here status is 9 and activated is 10.
     */
    val options =
        JsonReader.Options.of(
            "customerId",
            "businessUnitId",
            "startedAt",
            "transactionId",
            "from",
            "until",
            "id",
            "purchaseId",
            "productOfferingId",
            "status",
            "activated",
        )
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "customerId")
    /**
     * Boolean's javaPrimitiveType is non-null on the JVM, so the !! cannot fail here; this adapter
     * reads activated as a JSON true or false value.
     */
    val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "activated")

    override fun fromJson(reader: JsonReader): RedbeePurchaseEntity {
        var customerId: String? = null
        var businessUnitId: String? = null
        var startedAt: String? = null
        var transactionId: String? = null
        var from: String? = null
        var until: String? = null
        var id: String? = null
        var purchaseId: String? = null
        var productOfferingId: String? = null
        var status: String? = null
        // Nullable rather than defaulting to false, so an absent activated key is told apart from
        // an explicit false and reported as missing.
        var activated: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For {"id":"a","activated":true,"foo":[1]} the branches taken are 6, 10 and then -1,
            // which skips the whole array.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> customerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "customerId", "customerId", reader,
                )
                1 -> businessUnitId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "businessUnitId", "businessUnitId", reader,
                )
                2 -> startedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "startedAt", "startedAt", reader,
                )
                3 -> transactionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "transactionId", "transactionId", reader,
                )
                // from and until use the same string adapter as the other text fields, and no
                // ordering between them is checked.
                4 -> from = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "from", "from", reader,
                )
                5 -> until = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "until", "until", reader,
                )
                6 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id", "id", reader,
                )
                7 -> purchaseId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "purchaseId", "purchaseId", reader,
                )
                8 -> productOfferingId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "productOfferingId", "productOfferingId", reader,
                )
                9 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "status", "status", reader,
                )
                // A JSON null for activated is refused just as for every other field, so the
                // parsed flag is never left unknown.
                10 -> activated = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "activated", "activated", reader,
                )
            }
        }
        reader.endObject()
        // The first missing key in argument order is reported, for example customerId before
        // businessUnitId when both are absent; no partial RedbeePurchaseEntity is ever returned.
        return RedbeePurchaseEntity(
            customerId = customerId ?: throw Util.missingProperty("customerId", "customerId", reader),
            businessUnitId = businessUnitId
                ?: throw Util.missingProperty("businessUnitId", "businessUnitId", reader),
            startedAt = startedAt
                ?: throw Util.missingProperty("startedAt", "startedAt", reader),
            transactionId = transactionId
                ?: throw Util.missingProperty("transactionId", "transactionId", reader),
            from = from ?: throw Util.missingProperty("from", "from", reader),
            until = until ?: throw Util.missingProperty("until", "until", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            purchaseId = purchaseId
                ?: throw Util.missingProperty("purchaseId", "purchaseId", reader),
            productOfferingId = productOfferingId
                ?: throw Util.missingProperty(
                    "productOfferingId",
                    "productOfferingId",
                    reader,
                ),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            activated = activated
                ?: throw Util.missingProperty("activated", "activated", reader),
        )
    }

    /**
     * Every key is written unconditionally in the options order; a null value_ throws a
     * NullPointerException before anything reaches the writer.
     */
    override fun toJson(writer: JsonWriter, value_: RedbeePurchaseEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("customerId")
        stringAdapter.toJson(writer, value_.customerId)
        writer.name("businessUnitId")
        stringAdapter.toJson(writer, value_.businessUnitId)
        writer.name("startedAt")
        stringAdapter.toJson(writer, value_.startedAt)
        writer.name("transactionId")
        stringAdapter.toJson(writer, value_.transactionId)
        writer.name("from")
        stringAdapter.toJson(writer, value_.from)
        writer.name("until")
        stringAdapter.toJson(writer, value_.until)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("purchaseId")
        stringAdapter.toJson(writer, value_.purchaseId)
        writer.name("productOfferingId")
        stringAdapter.toJson(writer, value_.productOfferingId)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("activated")
        booleanAdapter.toJson(writer, value_.activated)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(${"RedbeePurchaseEntity"})"
}
