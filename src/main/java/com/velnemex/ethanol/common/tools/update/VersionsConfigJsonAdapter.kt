/*
 * Reads and writes VersionsConfig as a JSON object through Moshi. fromJson walks the object once,
 * matching names against options and keeping each value in a local. After endObject it checks that
 * all three were seen before building the object. toJson writes the same three names in fixed
 * order, and the int and List<Int> adapters come from the Moshi instance given to the constructor.
 */
package com.velnemex.ethanol.common.tools.update

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

/**
 * All three fields are required; Moshi finds this adapter by name because VersionsConfig asks for
 * a generated one.
 */
class VersionsConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VersionsConfig>() {
    /**
     * The position of each name is the index selectName returns, so the when branches below rely
     * on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "minVersion",
        "currentVersion",
        "blockedVersions"
    )

    // Int::class.java is the primitive int class
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "minVersion")

    /**
     * List elements are boxed, so the element type is Integer, unlike the primitive intAdapter.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "blockedVersions")

    override fun fromJson(reader: JsonReader): VersionsConfig {
        reader.beginObject()
        var minVersion: Int? = null
        var currentVersion: Int? = null
        var blockedVersions: List<Int>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // -1 means a name not in options: the name and its whole value are skipped, so
                    // extra keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    minVersion = intAdapter.fromJson(reader)
                    // A null from the adapter ends parsing at once as unexpectedNull, while an
                    // absent key is only caught after endObject as missingProperty. A repeated key
                    // overwrites the earlier value.
                    if (minVersion == null) {
                        throw Util.unexpectedNull("minVersion", "minVersion", reader)
                    }

                }
                1 -> {
                    currentVersion = intAdapter.fromJson(reader)
                    if (currentVersion == null) {
                        throw Util.unexpectedNull("currentVersion", "currentVersion", reader)
                    }

                }
                2 -> {
                    blockedVersions = listOfIntAdapter.fromJson(reader)
                    if (blockedVersions == null) {
                        throw Util.unexpectedNull("blockedVersions", "blockedVersions", reader)
                    }

                }
            }
        }
        reader.endObject()
        // Example: {"currentVersion":5,"blockedVersions":[]} gets through the loop and fails here
        // as missingProperty for minVersion.
        if (minVersion == null) {
            throw Util.missingProperty("minVersion", "minVersion", reader)
        }

        if (currentVersion == null) {
            throw Util.missingProperty("currentVersion", "currentVersion", reader)
        }

        if (blockedVersions == null) {
            throw Util.missingProperty("blockedVersions", "blockedVersions", reader)
        }

        return VersionsConfig(minVersion, currentVersion, blockedVersions
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: VersionsConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("minVersion")
        intAdapter.toJson(writer, value.minVersion)
        writer.name("currentVersion")
        intAdapter.toJson(writer, value.currentVersion)
        writer.name("blockedVersions")
        listOfIntAdapter.toJson(writer, value.blockedVersions)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("VersionsConfig").append(')')
        }
    }
}
