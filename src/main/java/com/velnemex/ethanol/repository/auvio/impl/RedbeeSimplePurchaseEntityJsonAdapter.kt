/*
 * Reads and writes RedbeeSimplePurchaseEntity as a JSON object with four string keys. One string
 * adapter, obtained from Moshi at construction, serves all four fields in both directions.
 * fromJson fills nullable locals as keys appear and ignores unknown keys. Only after the object
 * closes does it check that every field was present. toJson writes all four keys in a fixed order.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RedbeeSimplePurchaseEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RedbeeSimplePurchaseEntity>() {
    /**
     * The position of each name is the index that selectName yields, and it must match the when
     * branches: 0 is productOfferingId, 1 is from, 2 is until and 3 is status.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "productOfferingId",
        "from",
        "until",
        "status",
    )

    /**
     * A single adapter is shared by all four String properties, even though the field name passed
     * to Moshi is only the first property's.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "productOfferingId",
        )

    override fun fromJson(reader: JsonReader): RedbeeSimplePurchaseEntity {
        var productOfferingId: String? = null
        var from: String? = null
        var until: String? = null
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A value that is present but null throws unexpectedNull at once, naming the field
                // and the reader's path. A key that appears twice keeps its last value.
                0 -> productOfferingId =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "productOfferingId",
                            "productOfferingId",
                            reader,
                        )

                1 -> from =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "from",
                        "from",
                        reader,
                    )

                2 -> until =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "until",
                        "until",
                        reader,
                    )

                3 -> status =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "status",
                        "status",
                        reader,
                    )

                -1 -> { // Unknown name, skip it.
                    // The name must be skipped explicitly because selectName does not consume a
                    // name that matched nothing. For example, an extra "currency" key is dropped
                    // together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are detected only here, after the whole object has been read. For example,
        // {"productOfferingId":"a","from":"b","until":"c"} throws missingProperty for status.
        return RedbeeSimplePurchaseEntity(
            productOfferingId = productOfferingId ?: throw Util.missingProperty(
                "productOfferingId",
                "productOfferingId",
                reader,
            ),
            from = from ?: throw Util.missingProperty("from", "from", reader),
            until = until ?: throw Util.missingProperty("until", "until", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
        )
    }

    /**
     * Writes the keys in the same order as options. A null entity is an error here rather than a
     * JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: RedbeeSimplePurchaseEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("productOfferingId")
        stringAdapter.toJson(writer, value_.productOfferingId)
        writer.name("from")
        stringAdapter.toJson(writer, value_.from)
        writer.name("until")
        stringAdapter.toJson(writer, value_.until)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    /**
     * The capacity of 48 is 21 characters of prefix, plus 26 of type name, plus the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("RedbeeSimplePurchaseEntity").append(')')
    }
}
