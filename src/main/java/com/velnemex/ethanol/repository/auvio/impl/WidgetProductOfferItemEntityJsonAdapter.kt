/*
 * Reads and writes WidgetProductOfferItemEntity, where all eight properties are required and
 * non-null. fromJson matches keys through options, reads each value with its delegate adapter, and
 * throws unexpectedNull as soon as a value is JSON null. After endObject it throws missingProperty
 * for the first key never seen, checking in constructor order. With nothing optional, every
 * successful read calls the primary constructor and no reflective default-argument path exists.
 * toJson writes the eight keys in the same order as options.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WidgetProductOfferItemEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WidgetProductOfferItemEntity>() {
    /**
     * Index order here fixes the branch numbers in fromJson; a name appended at the end gets the
     * next free number.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "label", 
        "illustration", 
        "promotionShortLabel", 
        "durationLabel", 
        "productOffering", 
        "stamp", 
        "path")

    /**
     * Shared by id, label, promotionShortLabel, durationLabel and path, all five of which reject
     * JSON null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "id")

    /**
     * Unlike in the premium-item adapter, illustration and stamp are typed non-null here, and
     * fromJson turns a null result into unexpectedNull.
     */
    private val illustrationAdapter: JsonAdapter<ImageEntity> =
            moshi.adapter<ImageEntity>(ImageEntity::class.java, emptySet(), "illustration")

    private val productOfferingAdapter: JsonAdapter<ProductOfferingEntity> =
            moshi.adapter<ProductOfferingEntity>(ProductOfferingEntity::class.java, emptySet(),
                    "productOffering")

    private val stampAdapter: JsonAdapter<StampEntity> = moshi.adapter<StampEntity>(
            StampEntity::class.java, emptySet(), "stamp")

    /**
     * 50 is the output length: 21 characters of prefix, 28 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(50) {
            append("GeneratedJsonAdapter(").append("WidgetProductOfferItemEntity").append(')')
        }

    override fun fromJson(reader: JsonReader): WidgetProductOfferItemEntity {
        reader.beginObject()
        // Locals stay null until their key is read; a repeated key overwrites the earlier value.
        var id: String? = null
        var label: String? = null
        var illustration: ImageEntity? = null
        var promotionShortLabel: String? = null
        var durationLabel: String? = null
        var productOffering: ProductOfferingEntity? = null
        var stamp: StampEntity? = null
        var path: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)

                1 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label",
                        "label", reader)

                2 -> illustration = illustrationAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("illustration", "illustration", reader)

                3 -> promotionShortLabel = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("promotionShortLabel",
                    "promotionShortLabel", reader)

                4 -> durationLabel = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("durationLabel", "durationLabel", reader)

                // The nested object is read entirely by the ProductOfferingEntity adapter, which
                // leaves the reader positioned after that value.
                5 -> productOffering = productOfferingAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("productOffering", "productOffering", reader)

                6 -> stamp = stampAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("stamp", "stamp", reader)

                7 -> path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path",
                        "path", reader)

                -1 -> {
                    // An unrecognised key and its value are skipped, nested content included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in argument order, so an object missing both label and path reports label.
        // Example: {"id":"1"} fails on label first.
        return WidgetProductOfferItemEntity(id = id ?: throw Util.missingProperty("id", "id",
                reader), label = label ?: throw Util.missingProperty("label", "label", reader),
                illustration = illustration ?:
                    throw Util.missingProperty("illustration", "illustration", reader),
                promotionShortLabel = promotionShortLabel ?:
                    throw Util.missingProperty("promotionShortLabel",
                "promotionShortLabel", reader), durationLabel = durationLabel ?:
                    throw Util.missingProperty("durationLabel", "durationLabel", reader),
                productOffering = productOffering ?: throw
                Util.missingProperty("productOffering", "productOffering", reader
                ), stamp = stamp ?: throw Util.missingProperty("stamp", "stamp", reader
                ), path = path ?: throw Util.missingProperty("path", "path", reader))
    }

    /**
     * Null is refused here; wrapping this adapter in nullSafe() is how a null entity gets written
     * as JSON null.
     */
    override fun toJson(writer: JsonWriter, entity: WidgetProductOfferItemEntity?) {
        if (entity == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, entity.id)
        writer.name("label")
        stringAdapter.toJson(writer, entity.label)
        writer.name("illustration")
        illustrationAdapter.toJson(writer, entity.illustration)
        writer.name("promotionShortLabel")
        stringAdapter.toJson(writer, entity.promotionShortLabel)
        writer.name("durationLabel")
        stringAdapter.toJson(writer, entity.durationLabel)
        writer.name("productOffering")
        productOfferingAdapter.toJson(writer, entity.productOffering)
        writer.name("stamp")
        stampAdapter.toJson(writer, entity.stamp)
        writer.name("path")
        stringAdapter.toJson(writer, entity.path)
        writer.endObject()
    }
}
