/*
 * Converts PortabilityCodeSendedEntity to and from a JSON object wrapping one required key, data,
 * whose value is handed to the PortabilityCodeSendedData adapter taken from the Moshi instance.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PortabilityCodeSendedEntityJsonAdapter(moshi: Moshi) : JsonAdapter<PortabilityCodeSendedEntity>() {

    /**
     * The JSON key "data" maps to the Kotlin property data.
     */
    private val options = JsonReader.Options.of("data")
    /**
     * The nested object is parsed by whatever adapter Moshi supplies for
     * PortabilityCodeSendedData, so the rules for the inner object belong to that adapter.
     */
    private val dataAdapter: JsonAdapter<PortabilityCodeSendedData> = moshi.adapter(PortabilityCodeSendedData::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): PortabilityCodeSendedEntity? {
        var dataValue: PortabilityCodeSendedData? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // A data key holding JSON null fails while it is being read, which is a separate
                // error from the missingProperty raised when the key is absent.
                0 -> dataValue = dataAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("data", "data", reader)
            }
        }
        reader.endObject()

        // An object without a data key throws missingProperty, so a successful parse always holds
        // data.
        return PortabilityCodeSendedEntity(
            data = dataValue ?: throw com.squareup.moshi.internal.Util.missingProperty("data", "data", reader),
        )
    }

    override fun toJson(writer: JsonWriter, entity: PortabilityCodeSendedEntity?) {
        // A null entity is refused; callers that need null output must wrap this adapter with
        // nullSafe.
        if (entity == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, entity.data)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"PortabilityCodeSendedEntity"})"
}
