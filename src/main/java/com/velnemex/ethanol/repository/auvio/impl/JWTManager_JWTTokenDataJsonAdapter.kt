/*
 * Converts JWTManager.JWTTokenData to and from a JSON object holding one required "exp" number,
 * read and written through the Long adapter from Moshi. All other keys are skipped, so a larger
 * object reduces to just its exp value.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class JWTManager_JWTTokenDataJsonAdapter(moshi: Moshi) : JsonAdapter<JWTManager.JWTTokenData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("exp")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "exp")

    /**
     * Capacity 45 is 21 characters of prefix, plus 23 for "JWTManager.JWTTokenData", plus 1
     * parenthesis.
     */
    public override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("JWTManager.JWTTokenData").append(')')
    }

    public override fun fromJson(reader: JsonReader): JWTManager.JWTTokenData {
        var exp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null fails here at once. An absent "exp" fails only after
                    // endObject, with a missing-property error.
                    exp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exp", "exp", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return JWTManager.JWTTokenData(
            exp = exp ?: throw Util.missingProperty("exp", "exp", reader)
        )
    }

    /**
     * Writes an object containing only the exp number.
     */
    public override fun toJson(writer: JsonWriter, value_: JWTManager.JWTTokenData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("exp")
        longAdapter.toJson(writer, value_.exp)
        writer.endObject()
    }
}
