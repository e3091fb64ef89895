/*
 * Converts between a JSON object with the string keys deviceId, name and type and a
 * RedbeeGigyaAuthRequestDevice. fromJson reads each known key into a local variable and skips
 * unknown keys. It builds the object only after the whole JSON object has been read. toJson writes
 * all three keys in a fixed order through one shared string adapter.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi-generated [JsonAdapter] for [RedbeeGigyaAuthRequestDevice].
 */
class RedbeeGigyaAuthRequestDeviceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RedbeeGigyaAuthRequestDevice>() {
    /**
     * Positions in this list are the indices selectName returns, so the when branches in fromJson
     * depend on this order; for {"type":"t","deviceId":"d","name":"n","x":1} it yields 2, 0, 1 and
     * then -1.
     */
    val options =
        JsonReader.Options.of("deviceId", "name", "type")
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "deviceId")

    override fun fromJson(reader: JsonReader): RedbeeGigyaAuthRequestDevice {
        var deviceId: String? = null
        var name: String? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice keeps its last value; an explicit JSON null throws at once, while
            // an absent key only fails after endObject.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "deviceId", "deviceId", reader,
                )
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name", "name", reader,
                )
                2 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "type", "type", reader,
                )
            }
        }
        reader.endObject()
        return RedbeeGigyaAuthRequestDevice(
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: RedbeeGigyaAuthRequestDevice?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceId")
        stringAdapter.toJson(writer, value_.deviceId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(${"RedbeeGigyaAuthRequestDevice"})"
}
