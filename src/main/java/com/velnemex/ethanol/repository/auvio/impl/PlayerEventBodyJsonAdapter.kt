/*
 * Reads and writes PlayerEventBody as a JSON object of four strings, all required and non-null.
 * fromJson fills locals in any key order, then throws missingProperty for whichever key is absent;
 * toJson writes the keys in a fixed order. The Kotlin property userAgent is bound to the JSON key
 * user-Agent in both directions, so the options list and the written name must stay in step.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PlayerEventBodyJsonAdapter(moshi: Moshi) : JsonAdapter<PlayerEventBody>() {

    /**
     * Matching is on the exact key text: a body using userAgent instead of user-Agent sends that
     * key to the skip branch and then fails with missingProperty for userAgent.
     */
    private val options = JsonReader.Options.of("userId", "user-Agent", "eventType", "redbeeToken")
    /**
     * All four properties share this single String adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userId")

    override fun fromJson(reader: JsonReader): PlayerEventBody? {
        var userId: String? = null
        var userAgent: String? = null
        var eventType: String? = null
        var redbeeToken: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> userId = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("userId", "userId", reader)
                // Errors name both the Kotlin property and the JSON key, here userAgent and
                // user-Agent, because the two differ.
                1 -> userAgent = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("userAgent", "user-Agent", reader)
                2 -> eventType = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("eventType", "eventType", reader)
                3 -> redbeeToken = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("redbeeToken", "redbeeToken", reader)
            }
        }
        reader.endObject()

        return PlayerEventBody(
            userId = userId ?: throw com.squareup.moshi.internal.Util.missingProperty("userId", "userId", reader),
            userAgent = userAgent ?: throw com.squareup.moshi.internal.Util.missingProperty("userAgent", "user-Agent", reader),
            eventType = eventType ?: throw com.squareup.moshi.internal.Util.missingProperty("eventType", "eventType", reader),
            redbeeToken = redbeeToken ?: throw com.squareup.moshi.internal.Util.missingProperty("redbeeToken", "redbeeToken", reader),
        )
    }

    override fun toJson(writer: JsonWriter, body: PlayerEventBody?) {
        // A null body is refused outright; writing a null needs this adapter wrapped with
        // nullSafe.
        if (body == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, body.userId)
        writer.name("user-Agent")
        stringAdapter.toJson(writer, body.userAgent)
        writer.name("eventType")
        stringAdapter.toJson(writer, body.eventType)
        writer.name("redbeeToken")
        stringAdapter.toJson(writer, body.redbeeToken)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"PlayerEventBody"})"
}
