/*
 * Maps RedbeeUserProfile to and from a JSON object. The JSON key "username" feeds the property
 * userName, and "userId" feeds userId. Both values go through one string adapter taken from Moshi
 * at construction. Reading accepts the two keys in any order and checks for absent keys only after
 * the object ends. Writing emits both keys in a fixed order.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RedbeeUserProfileJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RedbeeUserProfile>() {
    /**
     * Names are matched exactly, so a JSON key spelled "userName" is treated as unknown and
     * skipped. That later causes missingProperty for userName.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "username",
        "userId",
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "userName",
        )

    override fun fromJson(reader: JsonReader): RedbeeUserProfile {
        var userName: String? = null
        var userId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The error helpers take the Kotlin property name first and the JSON key second,
                // which is why the two spellings differ.
                0 -> userName =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userName", "username", reader)

                1 -> userId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "userId",
                        "userId",
                        reader,
                    )

                -1 -> { // Unknown name, skip it.
                    // selectName does not consume an unmatched name, so the name and its value are
                    // skipped explicitly.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RedbeeUserProfile(
            userName = userName ?: throw Util.missingProperty("userName", "username", reader),
            userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: RedbeeUserProfile?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value_.userName)
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }

    /**
     * 39 is the exact length: 21 for the prefix, 17 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("RedbeeUserProfile").append(')')
    }
}
