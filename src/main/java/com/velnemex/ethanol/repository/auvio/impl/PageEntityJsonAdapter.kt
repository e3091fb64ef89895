/*
 * Parses the top-level page response into a PageEntity, made of a status number, optional metadata
 * and a required data object. The data object goes to whichever adapter the Moshi instance holds
 * for PageDataEntity. Unknown names are skipped. Required values are checked twice: when read as
 * an explicit null, and as missing after the object ends. toJson writes the three names back in a
 * fixed order.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

internal class PageEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PageEntity>() {
    /**
     * Each name's index must match its when branch below: 0 is status, 1 meta, 2 data.
     */
    private val options: Options = Options.of("status", "meta", "data")
    private val statusAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "status")

    /**
     * meta has no null check, so a JSON null and a missing name both leave it null.
     */
    private val metaAdapter: JsonAdapter<MetadataEntity?> =
        moshi.adapter(
            MetadataEntity::class.java,
            emptySet(),
            "meta",
        )

    private val dataAdapter: JsonAdapter<PageDataEntity> =
        moshi.adapter(
            PageDataEntity::class.java,
            emptySet(),
            "data",
        )

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): PageEntity {
        reader.beginObject()
        var status: Int? = null
        var meta: MetadataEntity? = null
        var data: PageDataEntity? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null status fails here at once instead of being treated like a
                    // missing one.
                    status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "status",
                        "status",
                        reader,
                    )
                }
                1 -> {
                    meta = metaAdapter.fromJson(reader)
                }
                2 -> {
                    data = dataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("data", "data", reader)
                }
            }
        }
        reader.endObject()
        // status and data are checked here, after endObject, so a name missing anywhere in the
        // object is reported with the reader's path.
        return PageEntity(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            meta = meta,
            data = data ?: throw Util.missingProperty("data", "data", reader),
        )
    }

    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value_: PageEntity?,
    ) {
        // Null is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.name("meta")
        metaAdapter.toJson(writer, value_.meta)
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PageEntity)"
}
