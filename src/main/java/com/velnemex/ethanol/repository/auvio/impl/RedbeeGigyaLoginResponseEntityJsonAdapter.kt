/*
 * Reads and writes RedbeeGigyaLoginResponseEntity as a flat JSON object with four string keys and
 * a nested userProfile object. Every key is required and non-null. fromJson collects values into
 * locals in whatever order they arrive, ignores unlisted keys, and only after endObject checks
 * that all five were seen. toJson emits the five keys in declaration order. Tokens and timestamps
 * pass through as raw strings, and nothing here parses expirationDateTime.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi-generated [JsonAdapter] for [RedbeeGigyaLoginResponseEntity].
 */
class RedbeeGigyaLoginResponseEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RedbeeGigyaLoginResponseEntity>() {

    /**
     * Index order must match the when branches below: accountId is 0 and expirationDateTime is 4.
     */
    val options = JsonReader.Options.of(
        "accountId",
        "userId",
        "userProfile",
        "sessionToken",
        "expirationDateTime",
    )
    /**
     * One string adapter serves accountId, userId, sessionToken and expirationDateTime alike.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "accountId")
    val userProfileAdapter: JsonAdapter<RedbeeUserProfile> = moshi.adapter(RedbeeUserProfile::class.java, emptySet(), "userProfile")

    override fun fromJson(reader: JsonReader): RedbeeGigyaLoginResponseEntity {
        var accountId: String? = null
        var userId: String? = null
        var userProfile: RedbeeUserProfile? = null
        var sessionToken: String? = null
        var expirationDateTime: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown name returns -1, and its value is skipped whole, even when it is a nested
            // object or array.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> accountId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "accountId", "accountId", reader,
                )
                1 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "userId", "userId", reader,
                )
                // Delegates the whole nested object to userProfileAdapter; a JSON null here throws
                // instead of leaving userProfile unset.
                2 -> userProfile = userProfileAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "userProfile", "userProfile", reader,
                )
                3 -> sessionToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "sessionToken", "sessionToken", reader,
                )
                4 -> expirationDateTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "expirationDateTime", "expirationDateTime", reader,
                )
            }
        }
        reader.endObject()
        // Missing keys are checked in the order the arguments are written, so when userId and
        // sessionToken are both absent the error names userId.
        return RedbeeGigyaLoginResponseEntity(
            accountId = accountId ?: throw Util.missingProperty("accountId", "accountId", reader),
            userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
            userProfile = userProfile
                ?: throw Util.missingProperty("userProfile", "userProfile", reader),
            sessionToken = sessionToken
                ?: throw Util.missingProperty("sessionToken", "sessionToken", reader),
            expirationDateTime = expirationDateTime
                ?: throw Util.missingProperty("expirationDateTime", "expirationDateTime", reader),
        )
    }

    /**
     * Writing a null entity throws a NullPointerException instead of emitting JSON null.
     */
    override fun toJson(writer: JsonWriter, entity: RedbeeGigyaLoginResponseEntity?) {
        if (entity == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accountId")
        stringAdapter.toJson(writer, entity.accountId)
        writer.name("userId")
        stringAdapter.toJson(writer, entity.userId)
        writer.name("userProfile")
        userProfileAdapter.toJson(writer, entity.userProfile)
        writer.name("sessionToken")
        stringAdapter.toJson(writer, entity.sessionToken)
        writer.name("expirationDateTime")
        stringAdapter.toJson(writer, entity.expirationDateTime)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(${"RedbeeGigyaLoginResponseEntity"})"
}
