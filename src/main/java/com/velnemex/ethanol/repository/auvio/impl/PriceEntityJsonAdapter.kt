/*
 * Converts a price object to and from a JSON object with the keys amount, fractionDigits and
 * currency, using Moshi. fromJson reads the keys in any order into nullable locals and builds the
 * object only after the closing brace, so a missing key is reported only once the whole object has
 * been read. toJson writes the three keys in a fixed order. One int adapter serves both integer
 * keys and a string adapter serves currency, and both are resolved once from the Moshi instance
 * given to the constructor.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PriceEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PriceEntity>() {
  /**
   * selectName returns a name's position in this list, so the order here must match the 0, 1 and 2
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("amount", "fractionDigits",
      "currency")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "amount")

  private val currencyAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "currency")

  override fun fromJson(reader: JsonReader): PriceEntity {
    var amount: Int? = null
    var fractionDigits: Int? = null
    var currency: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a known key throws at once instead of leaving the local unset, and a
        // repeated key overwrites the earlier value.
        0 -> amount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
            reader)
        1 -> fractionDigits = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fractionDigits",
            "fractionDigits", reader)
        2 -> currency = currencyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
            "currency", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PriceEntity(
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        fractionDigits = fractionDigits ?: throw Util.missingProperty("fractionDigits",
            "fractionDigits", reader),
        currency = currency ?: throw Util.missingProperty("currency", "currency", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PriceEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    intAdapter.toJson(writer, value_.amount)
    writer.name("fractionDigits")
    intAdapter.toJson(writer, value_.fractionDigits)
    writer.name("currency")
    currencyAdapter.toJson(writer, value_.currency)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("PriceEntity").append(')') }
}
