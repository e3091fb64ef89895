/*
 * Maps a product offering to and from a JSON object whose only key is offeringPrice, passing the
 * nested value to the adapter Moshi supplies for the offering price type. Parsing fails if that
 * key is null or missing and ignores any other key. The outer object is closed before the result
 * is built.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProductOfferingEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProductOfferingEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("offeringPrice")

  private val offeringPriceAdapter: JsonAdapter<OfferingPriceEntity> =
      moshi.adapter(OfferingPriceEntity::class.java, emptySet(), "offeringPrice")

  override fun fromJson(reader: JsonReader): ProductOfferingEntity {
    var offeringPrice: OfferingPriceEntity? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The nested adapter consumes the whole inner object, so the loop resumes at the next key
        // of this outer object.
        0 -> offeringPrice = offeringPriceAdapter.fromJson(reader) ?:
          throw Util.unexpectedNull("offeringPrice", "offeringPrice", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ProductOfferingEntity(
        offeringPrice = offeringPrice ?: throw Util.missingProperty("offeringPrice",
            "offeringPrice", reader)
    )
  }

  /**
   * A null argument throws instead of being written as JSON null, and the message points callers
   * to the nullSafe wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: ProductOfferingEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("offeringPrice")
    offeringPriceAdapter.toJson(writer, value_.offeringPrice)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ProductOfferingEntity").append(')') }
}
