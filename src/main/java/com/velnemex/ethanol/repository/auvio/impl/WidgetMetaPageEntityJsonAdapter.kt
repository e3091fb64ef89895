/*
 * Converts WidgetMetaPageEntity to and from a JSON object with seven keys. fromJson reads keys in
 * any order into nullable locals and skips unknown ones. After endObject it builds the entity,
 * throwing missingProperty for the first absent required field. Integer fields go through
 * intAdapter when required and integerAdapter when optional, while path has its own String
 * adapter; toJson writes all seven keys in a fixed order.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * current, from, path, limit and to are required and non-null. last and totalCount come out null
 * when absent or null in the JSON.
 */
class WidgetMetaPageEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WidgetMetaPageEntity>() {
    /**
     * Each name's position is the branch number selectName yields in fromJson, so this list and
     * the when below must stay in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("current",
        "from", 
        "last", 
        "path", 
        "limit", 
        "to", 
        "totalCount")

    /**
     * Used for current, from, limit and to, the required integers.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
        emptySet(), "current")

    /**
     * The boxed Integer type lets a JSON null be read as null for last and totalCount.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "last")

    private val pathAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "path")

    /**
     * 42 is the output length: 21 characters of prefix, 20 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("WidgetMetaPageEntity").append(')')
        }

    override fun fromJson(reader: JsonReader): WidgetMetaPageEntity {
        reader.beginObject()
        var current: Int? = null
        var from: Int? = null
        var last: Int? = null
        var path: String? = null
        var limit: Int? = null
        var to: Int? = null
        var totalCount: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required integer throws unexpectedNull at once, before the
                // rest of the object is read; an absent key is only caught after the loop.
                0 -> current = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("current",
                    "current", reader)

                1 -> from = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("from",
                    "from", reader)

                // last and totalCount accept JSON null, which leaves them null just as an absent
                // key does.
                2 -> last = integerAdapter.fromJson(reader)
                3 -> path = pathAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path",
                    "path", reader)

                4 -> limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit",
                    "limit", reader)

                5 -> to = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("to", "to",
                    reader)
                6 -> totalCount = integerAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are dropped together with their whole value, so the loop
                    // continues with the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required values are checked in the order current, from, path, limit, to, so the
        // first absent one is the one reported.
        return WidgetMetaPageEntity(current = current ?: throw Util.missingProperty("current",
            "current", reader), from = from ?: throw Util.missingProperty("from", "from", reader),
            last = last, path = path ?: throw Util
            .missingProperty("path", "path", reader), limit = limit ?: throw Util
            .missingProperty("limit", "limit", reader), to = to ?: throw Util
            .missingProperty("to", "to", reader), totalCount
                = totalCount)
    }

    override fun toJson(writer: JsonWriter, entity: WidgetMetaPageEntity?) {
        if (entity == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("current")
        intAdapter.toJson(writer, entity.current)
        writer.name("from")
        // integerAdapter also writes from and to; their non-null Int values are boxed to fit its
        // Int? type.
        integerAdapter.toJson(writer, entity.from)
        writer.name("last")
        integerAdapter.toJson(writer, entity.last)
        writer.name("path")
        pathAdapter.toJson(writer, entity.path)
        writer.name("limit")
        intAdapter.toJson(writer, entity.limit)
        writer.name("to")
        integerAdapter.toJson(writer, entity.to)
        writer.name("totalCount")
        integerAdapter.toJson(writer, entity.totalCount)
        writer.endObject()
    }
}
