/*
 * Converts ValidatePortabilityCodeBody to and from a JSON object with the two string keys otpId
 * and smsCode, using Moshi's JsonReader and JsonWriter. fromJson walks the object once and sends
 * each key, by its index in the shared options lookup, to the one String adapter. It builds the
 * body only after the object is closed, so the keys may come in any order. Both properties are
 * required on read, and toJson always writes both.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [ValidatePortabilityCodeBody].
 */
class ValidatePortabilityCodeBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ValidatePortabilityCodeBody>() {

    /**
     * selectName returns 0 for "otpId", 1 for "smsCode" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(OTP_ID_NAME, SMS_CODE_NAME)

    /**
     * Shared by otpId and smsCode; the name only labels it in lookup errors.
     */
    private val smsCodeAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        SMS_CODE_NAME
    )

    /**
     * A JSON null for either key fails at once with unexpectedNull. If a key repeats, the later
     * value replaces the earlier one.
     */
    override fun fromJson(reader: JsonReader): ValidatePortabilityCodeBody {
        var otpId: String? = null
        var smsCode: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    otpId = smsCodeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(OTP_ID_NAME, OTP_ID_NAME, reader)
                }

                1 -> {
                    smsCode = smsCodeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(SMS_CODE_NAME, SMS_CODE_NAME, reader)
                }

                -1 -> {
                    // An unknown key is consumed name first, then value, so the reader ends up on
                    // the next key; a nested value is skipped whole.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Absence is checked only here, after endObject, so {"otpId":"1"} fails with
        // missingProperty for smsCode.
        return ValidatePortabilityCodeBody(
            otpId = otpId ?: throw Util.missingProperty(OTP_ID_NAME, OTP_ID_NAME, reader),
            smsCode = smsCode ?: throw Util.missingProperty(SMS_CODE_NAME, SMS_CODE_NAME, reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ValidatePortabilityCodeBody?) {
        if (value == null) {
            // Null is rejected rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name(OTP_ID_NAME).also { smsCodeAdapter.toJson(writer, value.otpId) }
        writer.name(SMS_CODE_NAME).also { smsCodeAdapter.toJson(writer, value.smsCode) }
        writer.endObject()
    }

    /**
     * Capacity 49 is the exact length: 21 characters for "GeneratedJsonAdapter(", 27 for the type
     * name and 1 for ")".
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("ValidatePortabilityCodeBody").append(')')
    }

    private companion object {
        const val OTP_ID_NAME = "otpId"
        const val SMS_CODE_NAME = "smsCode"
    }
}
