/*
 * Reads and writes UserLocation through Moshi as a JSON object holding a boolean locationKnown and
 * a string countryCode, both required. fromJson gathers the two values into nullable locals while
 * skipping other keys, and constructs the value only once both are present. toJson writes
 * locationKnown before countryCode.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class UserLocationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserLocation>() {
    /**
     * Index 0 is locationKnown and index 1 is countryCode, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "locationKnown",
        "countryCode"
    )

    // Boolean::class.java is the primitive boolean class
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "locationKnown")

    /**
     * Each key uses the adapter for its own JSON type, so this one only handles countryCode.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "countryCode")

    override fun fromJson(reader: JsonReader): UserLocation {
        reader.beginObject()
        var locationKnown: Boolean? = null
        var countryCode: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The value must be JSON true or false; a value of any other type makes the
                    // adapter throw before this check.
                    locationKnown = booleanAdapter.fromJson(reader)
                    if (locationKnown == null) {
                        throw Util.unexpectedNull("locationKnown", "locationKnown", reader)
                    }

                }
                1 -> {
                    countryCode = stringAdapter.fromJson(reader)
                    if (countryCode == null) {
                        throw Util.unexpectedNull("countryCode", "countryCode", reader)
                    }

                }
            }
        }
        reader.endObject()
        // An object such as {"countryCode":"X"} fails here, because locationKnown never appeared.
        if (locationKnown == null) {
            throw Util.missingProperty("locationKnown", "locationKnown", reader)
        }

        if (countryCode == null) {
            throw Util.missingProperty("countryCode", "countryCode", reader)
        }

        // Both locals are smart-cast to non-null by the checks above.
        return UserLocation(locationKnown, countryCode
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: UserLocation?) {
        if (value == null) {
            // A null top-level value is refused; wrapping this adapter with nullSafe() writes JSON
            // null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("locationKnown")
        booleanAdapter.toJson(writer, value.locationKnown)
        writer.name("countryCode")
        stringAdapter.toJson(writer, value.countryCode)
        writer.endObject()
    }

    override fun toString(): String {
        // 34 = 21 + 12 + 1 characters.
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("UserLocation").append(')')
        }
    }
}
