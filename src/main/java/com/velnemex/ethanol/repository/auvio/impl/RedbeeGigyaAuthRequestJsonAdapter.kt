/*
 * Maps a RedbeeGigyaAuthRequest to and from a JSON object holding a string jwt and a nested device
 * object. This adapter walks the outer object and hands the device value whole to an adapter
 * obtained from the same Moshi, so that adapter's rules for required keys apply inside it.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi-generated [JsonAdapter] for [RedbeeGigyaAuthRequest].
 */
class RedbeeGigyaAuthRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RedbeeGigyaAuthRequest>() {
    val options = JsonReader.Options.of("jwt", "device")
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "jwt")
    /**
     * Looked up once at construction and reused; whatever adapter the Moshi instance holds for
     * RedbeeGigyaAuthRequestDevice decides how the nested object is read and written.
     */
    val deviceAdapter: JsonAdapter<RedbeeGigyaAuthRequestDevice> =
        moshi.adapter(RedbeeGigyaAuthRequestDevice::class.java, emptySet(), "device")

    override fun fromJson(reader: JsonReader): RedbeeGigyaAuthRequest {
        var jwt: String? = null
        var device: RedbeeGigyaAuthRequestDevice? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> jwt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "jwt", "jwt", reader,
                )
                // The nested adapter consumes the entire device object, including its braces,
                // before the loop moves on.
                1 -> device = deviceAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "device", "device", reader,
                )
            }
        }
        reader.endObject()
        // Both keys are required: an object lacking either one throws a JsonDataException that
        // names the missing key.
        return RedbeeGigyaAuthRequest(
            jwt = jwt ?: throw Util.missingProperty("jwt", "jwt", reader),
            device = device ?: throw Util.missingProperty("device", "device", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: RedbeeGigyaAuthRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("jwt")
        stringAdapter.toJson(writer, value_.jwt)
        writer.name("device")
        deviceAdapter.toJson(writer, value_.device)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(${"RedbeeGigyaAuthRequest"})"
}
