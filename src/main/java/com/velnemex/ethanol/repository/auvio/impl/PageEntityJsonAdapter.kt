package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

internal class PageEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PageEntity>() {
    /**
     * Each name's index must match its when branch below: 0 is status, 1 meta, 2 data, 3 id.
     */
    private val options: Options = Options.of("status", "meta", "data", "id")
    private val statusAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "status")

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

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Caches the reflective constructor. Concurrent first calls may each look it up, but they
     * store equivalent results.
     */
    @Volatile
    private var constructorRef: Constructor<PageEntity>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): PageEntity {
        reader.beginObject()
        var status: Int? = null
        var meta: MetadataEntity? = null
        var data: PageDataEntity? = null
        var idToken: String? = null
        // All bits start set. Bit 3 (value 8) is cleared only when "id" was read, giving -1 and
        // not 8, which is -9.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "status",
                        "status",
                        reader,
                    )
                }
                1 -> {
                    // meta is nullable; an explicit null or an absent key both leave it null.
                    meta = metaAdapter.fromJson(reader)
                }
                2 -> {
                    // The JSON key is "data" but the property is data_. Error messages name both.
                    data = dataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("data_", "data", reader)
                }
                3 -> {
                    // An explicit null id throws, whereas an absent id falls back to the
                    // constructor's default.
                    idToken = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        @Suppress("SoonBlockedPrivateApi")
        return if (mask0 == -9) {
            @Suppress("UNCHECKED_CAST")
            PageEntity(
                status = status ?: throw Util.missingProperty("status", "status", reader),
                meta = meta,
                data_ = data ?: throw Util.missingProperty("data_", "data", reader),
                id = idToken as String,
            )
        } else {
            // "id" was absent: let the synthetic constructor apply its default value.
            val localConstructor: Constructor<PageEntity> =
                constructorRef
                    ?: PageEntity::class.java
                        .getDeclaredConstructor(
                            Int::class.javaPrimitiveType,
                            MetadataEntity::class.java,
                            PageDataEntity::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ).also { constructorRef = it }
            // The argument order is status, meta, data, id, the bit mask, then the null marker. It
            // must match the getDeclaredConstructor signature above.
            localConstructor.newInstance(
                /* p0 = */
                status ?: throw Util.missingProperty("status", "status", reader),
                /* p1 = */
                meta,
                /* p2 = */
                data ?: throw Util.missingProperty("data_", "data", reader),
                /* p3 = */
                idToken,
                /* p4 = */
                mask0,
                /* p5 = */
                null,
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value_: PageEntity?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.name("meta")
        metaAdapter.toJson(writer, value_.meta)
        writer.name("data")
        dataAdapter.toJson(writer, value_.data_)
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PageEntity)"
}
