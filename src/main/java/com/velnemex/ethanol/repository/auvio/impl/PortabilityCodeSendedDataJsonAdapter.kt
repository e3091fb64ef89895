/*
 * Converts PortabilityCodeSendedData to and from a JSON object whose only recognised key is otpId,
 * a required non-null string; any other key is skipped.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PortabilityCodeSendedDataJsonAdapter(moshi: Moshi) : JsonAdapter<PortabilityCodeSendedData>() {

    private val options = JsonReader.Options.of("otpId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "otpId")

    override fun fromJson(reader: JsonReader): PortabilityCodeSendedData? {
        var otpId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> otpId = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("otpId", "otpId", reader)
            }
        }
        reader.endObject()

        // An object lacking otpId, such as {}, reaches this point with a null local and throws
        // missingProperty.
        return PortabilityCodeSendedData(
            otpId = otpId ?: throw com.squareup.moshi.internal.Util.missingProperty("otpId", "otpId", reader),
        )
    }

    override fun toJson(writer: JsonWriter, data: PortabilityCodeSendedData?) {
        // Null input is refused; wrap this adapter with nullSafe to write a null.
        if (data == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("otpId")
        stringAdapter.toJson(writer, data.otpId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"PortabilityCodeSendedData"})"
}
