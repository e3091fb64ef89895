/*
 * Converts between a JSON object and EpgDeepLinkDataEntity, whose five fields are all required
 * non-null strings handled by one shared String adapter. fromJson collects values into nullable
 * locals as keys arrive in any order and skips unknown keys. It constructs the entity only after
 * endObject, throwing unexpectedNull for an explicit null and missingProperty for an absent key.
 * toJson writes id, type, status, path and url in that fixed order.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EpgDeepLinkDataEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EpgDeepLinkDataEntity>() {
    /**
     * The branch indices 0 to 4 in fromJson follow this order, so id is 0 and url is 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "type",
        "status",
        "path",
        "url",
    )

    @Suppress("UNCHECKED_CAST")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): EpgDeepLinkDataEntity {
        var id: String? = null
        var type: String? = null
        var status: String? = null
        var path: String? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, {"url":"u","id":"i","extra":1} sets url through branch 4 and id through
            // branch 0, and skips extra. It then fails at construction with missingProperty
            // because type is absent.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                3 -> path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path", "path", reader)
                4 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        return EpgDeepLinkDataEntity(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            path = path ?: throw Util.missingProperty("path", "path", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader),
        )
    }

    /**
     * Every key is always written, since each property of the entity is non-null.
     */
    override fun toJson(writer: JsonWriter, value_: EpgDeepLinkDataEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id"); stringAdapter.toJson(writer, value_.id)
        writer.name("type"); stringAdapter.toJson(writer, value_.type)
        writer.name("status"); stringAdapter.toJson(writer, value_.status)
        writer.name("path"); stringAdapter.toJson(writer, value_.path)
        writer.name("url"); stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(EpgDeepLinkDataEntity)"
}
