/*
 * Maps MemberEntity to a JSON object with required string keys role and name, using one String
 * adapter for both. fromJson accepts the keys in any order and skips any others. It rejects an
 * explicit null as soon as it is read, but rejects a missing key only after the object ends.
 * toJson refuses a null entity unless wrapped with nullSafe() and writes role before name.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MemberEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MemberEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("role", "name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "role")

    /**
     * 34 = 21 prefix characters + 12 for MemberEntity + 1 closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("MemberEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): MemberEntity {
        var role: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    role = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("role",
                        "role", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skips the whole value of the unknown key, including any nested object or
                    // array, so the reader stops at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MemberEntity(
            role = role ?: throw Util.missingProperty("role", "role", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MemberEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("role")
        stringAdapter.toJson(writer, value_.role)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
