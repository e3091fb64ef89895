/*
 * Converts a settings response object with status, title, detail, code and data between JSON and
 * SettingsEntity. status and data are required. If either key is absent, missingProperty is thrown
 * after the loop. If either adapter returns null, unexpectedNull is thrown at once. title, detail
 * and code are optional strings that share one nullable string adapter. Unknown keys are skipped,
 * and a repeated key keeps its last value.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SettingsEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SettingsEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status", "title", "detail", "code", "data")

    /**
     * This adapter is built for the primitive int type, so it serves only the status field.
     */
    private val statusAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "status")

    private val titleAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "title")

    private val dataAdapter: JsonAdapter<SettingsDataEntity> =
        moshi.adapter(SettingsDataEntity::class.java, emptySet(), "data")
    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): SettingsEntity {
        var status: Int? = null
        var title: String? = null
        var detail: String? = null
        var code: String? = null
        var data: SettingsDataEntity? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> status = statusAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("status", "status", reader)
                1 -> title = titleAdapter.fromJson(reader)
                2 -> detail = titleAdapter.fromJson(reader)
                3 -> code = titleAdapter.fromJson(reader)
                // The first argument, data_, is the property name reported in the error, while
                // data is the JSON key.
                4 -> data = dataAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SettingsEntity(status = status ?: throw Util.missingProperty("status", "status", reader),
            title = title, detail = detail, code = code, data = data ?: throw Util.missingProperty("data_", "data", reader))
    }

    /**
     * Writes all five keys in a fixed order. A null title, detail or code is passed to the adapter
     * as null, and whether its name then appears in the output depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: SettingsEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.name("title")
        titleAdapter.toJson(writer, value.title)
        writer.name("detail")
        titleAdapter.toJson(writer, value.detail)
        writer.name("code")
        titleAdapter.toJson(writer, value.code)
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    /**
     * 36 is 21 characters for GeneratedJsonAdapter( plus 14 for SettingsEntity plus 1 for the
     * closing parenthesis.
     */
    public override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("SettingsEntity").append(')')
    }
}
