/*
 * Converts between a single-key JSON object and CopywritingEntity, handing the nested value to the
 * adapter Moshi supplies for LoginInterstitielEntity. fromJson skips unknown keys and requires
 * loginInterstitiel to be present and non-null, throwing unexpectedNull or missingProperty
 * otherwise. toJson always writes that one key.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CopywritingEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CopywritingEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("loginInterstitiel")

    /**
     * This adapter is resolved once, at construction, so Moshi must be able to build a
     * LoginInterstitielEntity adapter when this adapter is created.
     */
    private val loginInterstitielAdapter: JsonAdapter<LoginInterstitielEntity> =
        moshi.adapter(LoginInterstitielEntity::class.java, emptySet(), "loginInterstitiel")

    override fun fromJson(reader: JsonReader): CopywritingEntity {
        var loginInterstitiel: LoginInterstitielEntity? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // With only one option, selectName returns 0 for this key and -1 for any other; a
                // duplicate key replaces the earlier value.
                0 -> loginInterstitiel = loginInterstitielAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("loginInterstitiel", "loginInterstitiel", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        return CopywritingEntity(
            loginInterstitiel = loginInterstitiel
                ?: throw Util.missingProperty("loginInterstitiel", "loginInterstitiel", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: CopywritingEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("loginInterstitiel"); loginInterstitielAdapter.toJson(writer, value_.loginInterstitiel)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CopywritingEntity)"
}
