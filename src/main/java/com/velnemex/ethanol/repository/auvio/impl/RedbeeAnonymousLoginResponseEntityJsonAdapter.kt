/*
 * Reads and writes a login response with the string keys sessionToken and expirationDateTime,
 * through one shared Moshi string adapter. expirationDateTime stays a plain string, and this
 * adapter does no date parsing or checking. Reading accepts either key order, skips unknown keys
 * and throws if either key is null or missing. Writing emits sessionToken first.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RedbeeAnonymousLoginResponseEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RedbeeAnonymousLoginResponseEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sessionToken",
      "expirationDateTime")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sessionToken")

  override fun fromJson(reader: JsonReader): RedbeeAnonymousLoginResponseEntity {
    var sessionToken: String? = null
    var expirationDateTime: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> sessionToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionToken",
            "sessionToken", reader)
        // A repeated key keeps only its last value, because each match simply reassigns the local.
        1 -> expirationDateTime = stringAdapter.fromJson(reader) ?:
          throw Util.unexpectedNull("expirationDateTime", "expirationDateTime", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RedbeeAnonymousLoginResponseEntity(
        sessionToken = sessionToken ?: throw Util.missingProperty("sessionToken", "sessionToken",
            reader),
        expirationDateTime = expirationDateTime ?: throw Util.missingProperty("expirationDateTime",
            "expirationDateTime", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RedbeeAnonymousLoginResponseEntity?) {
    // A null response object throws a NullPointerException instead of being written as JSON null,
    // and the message points callers to nullSafe for nullable values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sessionToken")
    stringAdapter.toJson(writer, value_.sessionToken)
    writer.name("expirationDateTime")
    stringAdapter.toJson(writer, value_.expirationDateTime)
    writer.endObject()
  }

  /**
   * The capacity of 56 is 21 prefix characters, 34 for the type name and 1 parenthesis.
   */
  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("RedbeeAnonymousLoginResponseEntity").append(')') }
}
