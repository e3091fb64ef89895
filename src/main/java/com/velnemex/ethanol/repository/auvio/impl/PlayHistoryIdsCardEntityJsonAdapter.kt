/*
 * Converts play-history card objects between JSON and PlayHistoryIdsCardEntity using Moshi
 * adapters. fromJson reads the three keys in any order into nullable locals and skips unknown
 * keys. It builds the entity only after endObject, so a null or missing key fails with a
 * JsonDataException that names it. toJson writes the same three keys in a fixed order.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class PlayHistoryIdsCardEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlayHistoryIdsCardEntity>() {
    /**
     * Each name's position here is the number selectName returns, so the branches in fromJson must
     * follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mediaId", "isOngoing", "currentOffset")

    private val mediaIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mediaId")

    private val isOngoingAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isOngoing")

    private val currentOffsetAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "currentOffset")

    override fun fromJson(reader: JsonReader): PlayHistoryIdsCardEntity {
        var mediaId: String? = null
        var isOngoing: Boolean? = null
        var currentOffset: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that appears twice keeps its last value. An explicit JSON null throws at
                // once instead of counting as absent.
                0 -> mediaId = mediaIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaId", "mediaId", reader)
                1 -> isOngoing = isOngoingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOngoing", "isOngoing", reader)
                2 -> currentOffset = currentOffsetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentOffset", "currentOffset", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName returns -1 without consuming the name, so skipName and this call
                    // together drop the unknown key and its whole value, however nested.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A null local here means its key never appeared. For example,
        // {"mediaId":"x","isOngoing":true} fails on currentOffset.
        return PlayHistoryIdsCardEntity(
            mediaId = mediaId ?: throw Util.missingProperty("mediaId", "mediaId", reader),
            isOngoing = isOngoing ?: throw Util.missingProperty("isOngoing", "isOngoing", reader),
            currentOffset = currentOffset ?: throw Util.missingProperty("currentOffset", "currentOffset", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: PlayHistoryIdsCardEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("mediaId")
        mediaIdAdapter.toJson(writer, value.mediaId)
        writer.name("isOngoing")
        isOngoingAdapter.toJson(writer, value.isOngoing)
        writer.name("currentOffset")
        currentOffsetAdapter.toJson(writer, value.currentOffset)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"PlayHistoryIdsCardEntity"}" + ")"
}
