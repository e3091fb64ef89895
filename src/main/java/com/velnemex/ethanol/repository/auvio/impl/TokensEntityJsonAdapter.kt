/*
 * Maps TokensEntity to a JSON object with snake_case keys and back, and every field is required.
 * The Kotlin property names differ from the JSON names, so the options table and the writer.name
 * calls use the JSON spelling, while the error helpers are given both. Parsing collects the four
 * values in any key order and then checks that each is present. Writing emits the four keys in the
 * table's order.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class TokensEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TokensEntity>() {
    /**
     * These are the wire names; indexes 0 to 3 map to tokenType, expiresIn, accessToken and
     * refreshToken, in that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "token_type",
        "expires_in",
        "access_token",
        "refresh_token"
    )

    /**
     * Serves token_type, access_token and refresh_token.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tokenType")

    // Long::class.java is the primitive long class
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "expiresIn")

    override fun fromJson(reader: JsonReader): TokensEntity {
        reader.beginObject()
        var tokenType: String? = null
        var expiresIn: Long? = null
        var accessToken: String? = null
        var refreshToken: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    tokenType = stringAdapter.fromJson(reader)
                    if (tokenType == null) {
                        // The first argument is the property name and the second is the JSON key,
                        // so the message can name both.
                        throw Util.unexpectedNull("tokenType", "token_type", reader)
                    }

                }
                1 -> {
                    // expires_in is read through the long adapter, so a fractional value such as
                    // 3.5 cannot be read as a long and fails.
                    expiresIn = longAdapter.fromJson(reader)
                    if (expiresIn == null) {
                        throw Util.unexpectedNull("expiresIn", "expires_in", reader)
                    }

                }
                2 -> {
                    accessToken = stringAdapter.fromJson(reader)
                    if (accessToken == null) {
                        throw Util.unexpectedNull("accessToken", "access_token", reader)
                    }

                }
                3 -> {
                    refreshToken = stringAdapter.fromJson(reader)
                    if (refreshToken == null) {
                        throw Util.unexpectedNull("refreshToken", "refresh_token", reader)
                    }

                }
            }
        }
        // The presence checks follow constructor order, so when several keys are absent only the
        // first, tokenType, is reported.
        reader.endObject()
        if (tokenType == null) {
            throw Util.missingProperty("tokenType", "token_type", reader)
        }

        if (expiresIn == null) {
            throw Util.missingProperty("expiresIn", "expires_in", reader)
        }

        if (accessToken == null) {
            throw Util.missingProperty("accessToken", "access_token", reader)
        }

        if (refreshToken == null) {
            throw Util.missingProperty("refreshToken", "refresh_token", reader)
        }

        // All four locals are smart-cast to non-null by the checks above, so expiresIn is passed
        // as a plain long.
        return TokensEntity(tokenType, expiresIn, accessToken, refreshToken
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: TokensEntity?) {
        if (value == null) {
            // A null top-level value is refused; wrapping this adapter with nullSafe() writes JSON
            // null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("token_type")
        stringAdapter.toJson(writer, value.tokenType)
        writer.name("expires_in")
        longAdapter.toJson(writer, value.expiresIn)
        writer.name("access_token")
        stringAdapter.toJson(writer, value.accessToken)
        writer.name("refresh_token")
        stringAdapter.toJson(writer, value.refreshToken)
        writer.endObject()
    }

    override fun toString(): String {
        // 34 = 21 + 12 + 1 characters.
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("TokensEntity").append(')')
        }
    }
}
