/*
 * Converts between a JSON object and a LoginInterstitielEntity through one shared String adapter,
 * treating all five fields as required. fromJson gathers values by name index and builds the
 * entity only after the object closes; toJson writes the five names in a fixed order.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoginInterstitielEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoginInterstitielEntity>() {
  /**
   * Indexes 0 to 4 here are the branch numbers in fromJson, so this order must stay in step with
   * them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "loginLabel",
      "registerLabel", "cancelLabel", "logoUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "title")

  /**
   * Fails on a JSON null for any of the five keys during the loop, or on any key still unset after
   * it. A repeated key keeps its last value, and unknown keys are skipped.
   */
  override fun fromJson(reader: JsonReader): LoginInterstitielEntity {
    var title: String? = null
    var loginLabel: String? = null
    var registerLabel: String? = null
    var cancelLabel: String? = null
    var logoUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        1 -> loginLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loginLabel",
            "loginLabel", reader)
        2 -> registerLabel = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("registerLabel", "registerLabel", reader)
        3 -> cancelLabel = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("cancelLabel", "cancelLabel", reader)
        4 -> logoUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logoUrl",
            "logoUrl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consumes the unknown key's value, nested content included, so the next hasNext sees
          // the following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object holding only title fails here at loginLabel, the first missing field
    // in argument order.
    return LoginInterstitielEntity(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        loginLabel = loginLabel ?: throw Util.missingProperty("loginLabel", "loginLabel", reader),
        registerLabel = registerLabel ?: throw Util.missingProperty("registerLabel",
            "registerLabel", reader),
        cancelLabel = cancelLabel ?: throw Util.missingProperty("cancelLabel", "cancelLabel",
            reader),
        logoUrl = logoUrl ?: throw Util.missingProperty("logoUrl", "logoUrl", reader)
    )
  }

  /**
   * Null input throws instead of writing JSON null; nullSafe() handles nullable values.
   */
  override fun toJson(writer: JsonWriter, value_: LoginInterstitielEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("loginLabel")
    stringAdapter.toJson(writer, value_.loginLabel)
    writer.name("registerLabel")
    stringAdapter.toJson(writer, value_.registerLabel)
    writer.name("cancelLabel")
    stringAdapter.toJson(writer, value_.cancelLabel)
    writer.name("logoUrl")
    stringAdapter.toJson(writer, value_.logoUrl)
    writer.endObject()
  }

  /**
   * Capacity 45 equals the built string's length: 21 prefix characters, 23 for the class name and
   * 1 closing parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("LoginInterstitielEntity").append(')')
  }
}
