/*
 * Reads and writes one page widget as a PageWidgetEntity. Each JSON name is matched by its index
 * in options and sent to a type-specific adapter. id, title, type and contentPath are required
 * strings: a JSON null fails as soon as it is read, and a missing name fails once the object
 * closes. subtitle, cta and states are optional and stay null when absent or null. Unknown names
 * are skipped, and toJson writes all seven names in a fixed order.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

internal class PageWidgetEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PageWidgetEntity>() {
    /**
     * This order fixes the indexes 0 to 6 used by the when in fromJson, so both must change
     * together.
     */
    private val options: Options =
        Options.of("id", "title", "subtitle", "type", "contentPath", "cta", "states")
    /**
     * One string adapter serves all four required string fields. Null checks are done by the
     * caller after each read.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Used only for subtitle, whose reads have no null check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "subtitle")
    private val nullableWidgetCTAEntityAdapter: JsonAdapter<WidgetCTAEntity?> =
        moshi.adapter(WidgetCTAEntity::class.java, emptySet(), "cta")
    private val nullableWidgetStatesEntityAdapter: JsonAdapter<WidgetStatesEntity?> =
        moshi.adapter(WidgetStatesEntity::class.java, emptySet(), "states")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): PageWidgetEntity {
        reader.beginObject()
        var id: String? = null
        var title: String? = null
        var subtitle: String? = null
        var type: String? = null
        var contentPath: String? = null
        var cta: WidgetCTAEntity? = null
        var states: WidgetStatesEntity? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                // Each branch assigns the value as read, so if a name appears twice in the object,
                // the later value overwrites the earlier one. This holds for every field here.
                2 -> subtitle = nullableStringAdapter.fromJson(reader)
                3 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                4 -> contentPath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentPath", "contentPath", reader)
                5 -> cta = nullableWidgetCTAEntityAdapter.fromJson(reader)
                6 -> states = nullableWidgetStatesEntityAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Missing required fields throw in argument order. If several are absent, the first one
        // reported is the first absent field among id, title, type and contentPath.
        return PageWidgetEntity(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            subtitle = subtitle,
            type = type ?: throw Util.missingProperty("type", "type", reader),
            contentPath = contentPath ?: throw Util.missingProperty("contentPath", "contentPath", reader),
            cta = cta,
            states = states,
        )
    }

    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value_: PageWidgetEntity?,
    ) {
        // Null is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value_.subtitle)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("contentPath")
        stringAdapter.toJson(writer, value_.contentPath)
        writer.name("cta")
        nullableWidgetCTAEntityAdapter.toJson(writer, value_.cta)
        writer.name("states")
        nullableWidgetStatesEntityAdapter.toJson(writer, value_.states)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PageWidgetEntity)"
}
